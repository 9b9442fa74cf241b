/*
 * Models one decoded barcode: its text value, format name, base64 form, optional AAMVA data and a
 * list of integer coordinates, each mapped to a JSON key by Moshi. equals and hashCode both walk
 * the fields in the order format, coordinates, aamva, value, base64value. equals hands the nested
 * part to Aamva.equals, so two barcodes match only when every field matches. toString prints the
 * fields in another order, with value first and aamva last.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class Barcode {

    @Json(name = "value")
    private String value;
    @Json(name = "format")
    private String format;
    @Json(name = "base64value")
    private String base64value;
    @Json(name = "aamva")
    private Aamva aamva;
    @Json(name = "coordinates")
    private List<Integer> coordinates = new ArrayList<Integer>();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof Barcode) == false) {
            return false;
        }
        Barcode rhs = ((Barcode) obj);
        // Coordinates compare by List.equals, which needs the same integers in the same order.
        return ((((((((format == rhs.format)||((format!= null)&&format.equals(rhs.format)))&&((coordinates == rhs.coordinates)||((coordinates!= null)&&coordinates.equals(rhs.coordinates))))&&((aamva == rhs.aamva)||((aamva!= null)&&aamva.equals(rhs.aamva))))&&((value == rhs.value)||((value!= null)&&value.equals(rhs.value))))&&((base64value == rhs.base64value)||((base64value!= null)&&base64value.equals(rhs.base64value)))))&&true);
    }

    public Aamva getAamva() {
        return aamva;
    }

    public String getBase64value() {
        return base64value;
    }

    /**
     * Returns the stored list itself, so changes made through it change this barcode and its hash
     * code.
     */
    public List<Integer> getCoordinates() {
        return coordinates;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. With every field null except an empty coordinates list, whose hash is 1,
        // the steps are (0 + 31) * 31 = 961, + 1 = 962, * 31 = 29822, * 31 = 924482, * 31 =
        // 28658942.
        return ((((((((((format == null) ? 0 :format.hashCode())+31)*31)+((coordinates == null) ? 0 :coordinates.hashCode()))*31)+((aamva == null) ? 0 :aamva.hashCode()))*31)+((value == null) ? 0 :value.hashCode()))*31)+((base64value == null) ? 0 :base64value.hashCode());
    }

    public void setAamva(Aamva aamva) {
        this.aamva = aamva;
    }

    public void setBase64value(String base64value) {
        this.base64value = base64value;
    }

    public void setCoordinates(List<Integer> coordinates) {
        this.coordinates = coordinates;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Barcode.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("value");
        sb.append('=');
        sb.append((value == null)?"<null>":value);
        sb.append(',');
        sb.append("format");
        sb.append('=');
        sb.append((format == null)?"<null>":format);
        sb.append(',');
        sb.append("coordinates");
        sb.append('=');
        sb.append((coordinates == null)?"<null>":coordinates);
        sb.append(',');
        sb.append("base64value");
        sb.append('=');
        sb.append((base64value == null)?"<null>":base64value);
        sb.append(',');
        sb.append("aamva");
        sb.append('=');
        sb.append((aamva == null)?"<null>":aamva);
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length()-1) == ',') {
            sb.setCharAt(sb.length()-1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
