/*
 * Holds two JSON-bound string settings, a character whitelist and a validation pattern, both
 * mapped by Moshi through their @Json keys. Both start as null, are stored unchecked, and take
 * part in equals, hashCode and toString.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

public class VinConfig {

    @Json(name = "charWhitelist")
    private String charWhitelist;
    @Json(name = "validationRegex")
    private String validationRegex;

    public String getCharWhitelist() {
        return charWhitelist;
    }

    public void setCharWhitelist(String charWhitelist) {
        this.charWhitelist = charWhitelist;
    }

    /**
     * Returned as the raw stored string; nothing here compiles or validates it.
     */
    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    /**
     * Both strings are compared null-safely by content; a null or non-VinConfig argument returns
     * false.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof VinConfig)) {
            return false;
        }
        VinConfig rhsVinConfig = (VinConfig) rhs;
        return (((this.charWhitelist == rhsVinConfig.charWhitelist) || ((this.charWhitelist != null) && this.charWhitelist.equals(rhsVinConfig.charWhitelist)))
                && ((this.validationRegex == rhsVinConfig.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhsVinConfig.validationRegex))));
    }


    /**
     * For charWhitelist "AB" and validationRegex null: "AB".hashCode() is 65*31+66 = 2081, so
     * 31+2081 = 2112, then 2112*31+0 = 65472.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.charWhitelist == null) ? 0 : this.charWhitelist.hashCode()));
        result = ((result * 31) + ((this.validationRegex == null) ? 0 : this.validationRegex.hashCode()));
        return result;
    }

    /**
     * Lists validationRegex before charWhitelist, the reverse of equals and hashCode, e.g.
     * [validationRegex=<null>,charWhitelist=AB].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(VinConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("validationRegex");
        sb.append('=');
        sb.append(((this.validationRegex == null) ? "<null>" : this.validationRegex));
        sb.append(',');
        sb.append("charWhitelist");
        sb.append('=');
        sb.append(((this.charWhitelist == null) ? "<null>" : this.charWhitelist));
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }
}
