/*
 * Sets how one vehicle-registration field is scanned: a scan option and an optional minimum
 * confidence, both mapped to JSON keys through Moshi. The nested ScanOption enum keeps the
 * lowercase JSON strings and converts them back to constants with fromValue. Only these two fields
 * feed equals, hashCode and toString, so those three methods must change together when a field is
 * added.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class VehicleRegistrationCertificateField {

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
         * Keyed by the lowercase strings; it must be declared above the static block so the loop
         * does not run against a null map.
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
         * Exact lookup with no trimming or case folding: fromValue("optional") gives OPTIONAL,
         * while " optional", "Optional" or null throw IllegalArgumentException carrying the bad
         * value.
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

        /**
         * Returns the JSON string, so string output shows mandatory rather than MANDATORY.
         */
        public String toString() {
            return wireValue;
        }
    }

    /**
     * Starts as DEFAULT through its JSON string "default". Changing this literal to anything not
     * in the lookup map would make construction throw.
     */
    @Json(name = "scanOption")
    private ScanOption scanOption = ScanOption.fromValue("default");
    /**
     * Kept as given, null included, with no range check.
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
     * Null-safe comparison of both fields; a null or any object that is not a
     * VehicleRegistrationCertificateField returns false before the cast.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof VehicleRegistrationCertificateField)) {
            return false;
        }
        VehicleRegistrationCertificateField rhsVehicleRegistrationCertificateField = (VehicleRegistrationCertificateField) rhs;
        return (((this.scanOption == rhsVehicleRegistrationCertificateField.scanOption) || ((this.scanOption != null) && this.scanOption.equals(rhsVehicleRegistrationCertificateField.scanOption)))
                && ((this.minConfidence == rhsVehicleRegistrationCertificateField.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhsVehicleRegistrationCertificateField.minConfidence))));
    }


    /**
     * For scanOption null and minConfidence 70: 1*31+0 = 31, then 31*31+70 = 1031. A set
     * scanOption adds its identity-based enum hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.scanOption == null) ? 0 : this.scanOption.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    /**
     * A fresh instance prints [scanOption=default,minConfidence=<null>] after the class name and
     * identity hex.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(VehicleRegistrationCertificateField.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
