/*
 * Holds two JSON-mapped settings: an optional minimum confidence and a scan option, read and
 * written by Moshi under the names in the @Json annotations. The scan option is an enum whose
 * labels match its JSON names, and fromValue finds constants by label through a static map. A new
 * instance starts with minConfidence null and scanOption DEFAULT. toString, equals and hashCode
 * all use both fields and accept null in either.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class JapaneseLandingPermissionConfigFieldOption {

    @Json(name = "minConfidence")
    private Integer minConfidence;

    @Json(name = "scanOption")
    private ScanOption scanOption = ScanOption.fromValue("default");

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

    public enum ScanOption {

        @Json(name = "mandatory") MANDATORY("mandatory"),
        @Json(name = "optional") OPTIONAL("optional"),
        @Json(name = "disabled") DISABLED("disabled"),
        @Json(name = "default") DEFAULT("default");
        private final String label;
        /**
         * Filled once, in declaration order, by the static block below, with one entry per
         * constant keyed by its label.
         */
        private final static HashMap<String, ScanOption> lookup = new HashMap<String, ScanOption>();

        static {
            for (ScanOption scanOption : values()) {
                lookup.put(scanOption.label, scanOption);
            }
        }

        ScanOption(String label) {
            this.label = label;
        }

        /**
         * Case-sensitive exact match: "optional" gives OPTIONAL, while "Optional" or null finds no
         * entry and throws IllegalArgumentException.
         */
        public static ScanOption fromValue(String value) {
            ScanOption constant = lookup.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text like ClassName@hexIdentityHash[scanOption=default,minConfidence=<null>],
        // where the enum prints its label.
        sb.append(JapaneseLandingPermissionConfigFieldOption.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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


    @Override
    public int hashCode() {
        int result = 1;
        // Uses the same fields as equals, so equal objects get equal hashes; a null field adds 0.
        result = ((result * 31) + ((this.scanOption == null) ? 0 : this.scanOption.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof JapaneseLandingPermissionConfigFieldOption) == false) {
            return false;
        }
        JapaneseLandingPermissionConfigFieldOption rhs = ((JapaneseLandingPermissionConfigFieldOption) other);
        // Each field matches when both are null or equal.
        return (((this.scanOption == rhs.scanOption) || ((this.scanOption != null) && this.scanOption.equals(rhs.scanOption)))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence))));
    }
}
