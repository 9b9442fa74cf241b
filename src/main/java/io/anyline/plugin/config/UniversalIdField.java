/*
 * Describes how one identity-document field is scanned: a scan option plus an optional minimum
 * confidence, both bound to JSON keys by Moshi. The nested ScanOption enum pairs each constant
 * with its lowercase JSON string and parses such strings back through fromValue. equals, hashCode
 * and toString cover exactly these two fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class UniversalIdField {

    public enum ScanOption {
        @Json(name = "mandatory")
        MANDATORY("mandatory"),
        @Json(name = "optional")
        OPTIONAL("optional"),
        @Json(name = "disabled")
        DISABLED("disabled"),
        @Json(name = "default")
        DEFAULT("default");
        /**
         * Built from values() by the static block below; this field must stay above that block,
         * since static initialization runs in source order.
         */
        private static final HashMap<String, ScanOption> lookup = new HashMap<String, ScanOption>();

        static {
            for (ScanOption s : values()) {
                lookup.put(s.value(), s);
            }
        }

        private final String wireValue;

        ScanOption(String value) {
            wireValue = value;
        }

        /**
         * Case-sensitive: fromValue("mandatory") returns MANDATORY, but "MANDATORY" or null misses
         * the map and throws IllegalArgumentException naming the input.
         */
        public static ScanOption fromValue(String value) {
            ScanOption v = lookup.get(value);
            if (v == null) {
                throw new IllegalArgumentException(value);
            }
            return v;
        }

        public String value() {
            return wireValue;
        }

        public String toString() {
            return wireValue;
        }
    }

    /**
     * A new field starts as DEFAULT, looked up through its JSON string "default" at construction.
     */
    @Json(name = "scanOption")
    private ScanOption scanOption = ScanOption.fromValue("default");
    /**
     * Null means no threshold is set on this object; no range is checked on set.
     */
    @Json(name = "minConfidence")
    private Integer minConfidence;

    public Integer getMinConfidence() {
        return minConfidence;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public ScanOption getScanOption() {
        return scanOption;
    }

    public void setScanOption(ScanOption scanOption) {
        this.scanOption = scanOption;
    }

    /**
     * Two fields compared null-safely, so a pair of nulls counts as equal. The instanceof test
     * also makes a null argument return false.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof UniversalIdField)) {
            return false;
        }
        UniversalIdField rhsUniversalIdField = (UniversalIdField) rhs;
        return (((this.scanOption == rhsUniversalIdField.scanOption) || ((this.scanOption != null) && this.scanOption.equals(rhsUniversalIdField.scanOption)))
                && ((this.minConfidence == rhsUniversalIdField.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhsUniversalIdField.minConfidence))));
    }


    /**
     * For scanOption null and minConfidence 5: 1*31+0 = 31, then 31*31+5 = 966. A non-null enum
     * adds its identity hash instead of 0.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.scanOption == null) ? 0 : this.scanOption.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    /**
     * A fresh instance prints UniversalIdField@<identity
     * hex>[scanOption=default,minConfidence=<null>], with the class name fully qualified; the
     * trailing comma becomes ']'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UniversalIdField.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scanOption");
        sb.append('=');
        sb.append(((this.scanOption == null) ? "<null>" : this.scanOption));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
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
