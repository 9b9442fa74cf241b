/*
 * Carries barcode scanner settings read from JSON: four Boolean switches and a list of
 * BarcodeFormat values, each tied to its key by a Moshi @Json annotation. The constructor sets
 * every switch to false and the format list to empty, so a new object has no null field, though
 * the setters may still store null. toString, hashCode and equals each cover all five fields.
 * Printing and comparing the list rests on BarcodeFormat's text form and on enum identity.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class BarcodeConfig {

    /**
     * Enables Multiple barcode scanning
     */
    @Json(name = "multiBarcode")
    private Boolean multiBarcode;

    /**
     * Specifies if the scanner will try to parse barcodes as an American Association of Motor Vehicle Administrators barcode
     */
    @Json(name = "parseAAMVA")
    private Boolean parseAAMVA;

    /**
     * Boxed Boolean serialized under the key consecutiveEqualResults; it starts false and, like
     * the other switches, can also hold null.
     */
    @Json(name = "consecutiveEqualResults")
    private Boolean consecutiveEqualResults;

    /**
     * Disables the advanced barcode feature
     */
    @Json(name = "disableAdvancedBarcode")
    private Boolean disableAdvancedBarcode;

    /**
     * The barcode formats to scan
     */
    @Json(name = "barcodeFormats")
    private List<BarcodeFormat> barcodeFormats;

    /**
     * Switches start as Boolean false and the format list as empty, so the list has no entries
     * until one is added through getBarcodeFormats() or the list is replaced with
     * setBarcodeFormats().
     */
    public BarcodeConfig() {
        this.multiBarcode = false;
        this.parseAAMVA = false;
        this.consecutiveEqualResults = false;
        this.disableAdvancedBarcode = false;
        this.barcodeFormats = new ArrayList<>();
    }

    /**
     * Returns the live list; adding to it changes this object's equals and hashCode results.
     */
    public List<BarcodeFormat> getBarcodeFormats() {
        return barcodeFormats;
    }

    public Boolean getConsecutiveEqualResults() {
        return consecutiveEqualResults;
    }

    public Boolean getDisableAdvancedBarcode() {
        return disableAdvancedBarcode;
    }

    /**
     * Boxed getters return null once a setter stored null, so unboxing the result into a boolean
     * would then throw NullPointerException.
     */
    public Boolean getMultiBarcode() {
        return multiBarcode;
    }

    public Boolean getParseAAMVA() {
        return parseAAMVA;
    }

    public void setBarcodeFormats(List<BarcodeFormat> barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    public void setConsecutiveEqualResults(Boolean consecutiveEqualResults) {
        this.consecutiveEqualResults = consecutiveEqualResults;
    }

    public void setDisableAdvancedBarcode(Boolean disableAdvancedBarcode) {
        this.disableAdvancedBarcode = disableAdvancedBarcode;
    }

    public void setMultiBarcode(Boolean multiBarcode) {
        this.multiBarcode = multiBarcode;
    }

    public void setParseAAMVA(Boolean parseAAMVA) {
        this.parseAAMVA = parseAAMVA;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field appends name=value and a comma, and the closing comma becomes ']'; formats
        // print through BarcodeFormat.toString, so a list holding GS_1_128 shows as [GS1_128].
        sb.append(BarcodeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("multiBarcode");
        sb.append('=');
        sb.append(((this.multiBarcode == null) ? "<null>" : this.multiBarcode));
        sb.append(',');
        sb.append("parseAAMVA");
        sb.append('=');
        sb.append(((this.parseAAMVA == null) ? "<null>" : this.parseAAMVA));
        sb.append(',');
        sb.append("consecutiveEqualResults");
        sb.append('=');
        sb.append(((this.consecutiveEqualResults == null) ? "<null>" : this.consecutiveEqualResults));
        sb.append(',');
        sb.append("disableAdvancedBarcode");
        sb.append('=');
        sb.append(((this.disableAdvancedBarcode == null) ? "<null>" : this.disableAdvancedBarcode));
        sb.append(',');
        sb.append("barcodeFormats");
        sb.append('=');
        sb.append(((this.barcodeFormats == null) ? "<null>" : this.barcodeFormats));
        sb.append(',');
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Fields are mixed in an order unlike toString; for a new instance each false hashes to
        // 1237 and the empty list to 1, giving 1268, 40545, 1258132, 39003329 and then 1209103200.
        int result = 1;
        result = ((result * 31) + ((this.disableAdvancedBarcode == null) ? 0 : this.disableAdvancedBarcode.hashCode()));
        result = ((result * 31) + ((this.consecutiveEqualResults == null) ? 0 : this.consecutiveEqualResults.hashCode()));
        result = ((result * 31) + ((this.parseAAMVA == null) ? 0 : this.parseAAMVA.hashCode()));
        result = ((result * 31) + ((this.multiBarcode == null) ? 0 : this.multiBarcode.hashCode()));
        result = ((result * 31) + ((this.barcodeFormats == null) ? 0 : this.barcodeFormats.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument or another type fails here; each field then needs the same reference or
        // an equals match, and Boolean.equals compares the wrapped values, so two separate false
        // objects still match.
        if (!(other instanceof BarcodeConfig)) {
            return false;
        }
        BarcodeConfig rhs = ((BarcodeConfig) other);
        return ((((((this.disableAdvancedBarcode == rhs.disableAdvancedBarcode) || ((this.disableAdvancedBarcode != null) && this.disableAdvancedBarcode.equals(rhs.disableAdvancedBarcode)))
                && ((this.consecutiveEqualResults == rhs.consecutiveEqualResults) || ((this.consecutiveEqualResults != null) && this.consecutiveEqualResults.equals(rhs.consecutiveEqualResults))))
                && ((this.parseAAMVA == rhs.parseAAMVA) || ((this.parseAAMVA != null) && this.parseAAMVA.equals(rhs.parseAAMVA))))
                && ((this.multiBarcode == rhs.multiBarcode) || ((this.multiBarcode != null) && this.multiBarcode.equals(rhs.multiBarcode))))
                && ((this.barcodeFormats == rhs.barcodeFormats) || ((this.barcodeFormats != null) && this.barcodeFormats.equals(rhs.barcodeFormats))));
    }

}
