/*
 * Holds the AAMVA section of a decoded barcode as two JSON-mapped fields, an integer version and a
 * nested BodyPart. Equality, hashing and the debug string are all built from both fields.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class Aamva {

    /**
     * Moshi reads and writes this field under the JSON key "AAMVA_version", while the getter and
     * setter spell it AAMVAVersion.
     */
    @Json(name = "AAMVA_version")
    private Integer aamvaVersion;
    @Json(name = "body-part")
    private BodyPart bodyPart;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof Aamva) == false) {
            return false;
        }
        Aamva rhs = ((Aamva) obj);
        // Two instances are equal when each field is either the same reference, including both
        // null, or equal by equals, so a null field matches only null.
        return ((((aamvaVersion == rhs.aamvaVersion) || ((aamvaVersion!= null)&&aamvaVersion.equals(rhs.aamvaVersion)))&&((bodyPart == rhs.bodyPart)||((bodyPart!= null)&&bodyPart.equals(rhs.bodyPart))))&&true);
    }

    public Integer getAAMVAVersion() {
        return aamvaVersion;
    }

    public BodyPart getBodyPart() {
        return bodyPart;
    }

    @Override
    public int hashCode() {
        // For example, version 8 with no body part gives (8 + 31) * 31 + 0 = 1209.
        return ((((aamvaVersion == null) ? 0 :aamvaVersion.hashCode())+31)*31)+((bodyPart == null) ? 0 :bodyPart.hashCode());
    }

    public void setAAMVAVersion(Integer aamvaVersion) {
        this.aamvaVersion = aamvaVersion;
    }

    public void setBodyPart(BodyPart bodyPart) {
        this.bodyPart = bodyPart;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Aamva.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("aAMVAVersion");
        sb.append('=');
        sb.append((aamvaVersion == null)?"<null>":aamvaVersion);
        sb.append(',');
        sb.append("bodyPart");
        sb.append('=');
        sb.append((bodyPart == null)?"<null>":bodyPart);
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
