/*
 * Holds meter reader settings that Moshi maps to and from the JSON keys scanMode,
 * maxNumDecimalDigits, minConfidence and validationRegex. The nested ScanMode enum ties each of
 * its four constants to a JSON string and indexes them in a map when the enum initializes. Its
 * fromValue method turns a string back into a constant, and the field initializer uses it to start
 * at AUTO_ANALOG_DIGITAL_METER. No setter validates its input, so any field may be null. equals,
 * hashCode and toString are null-aware over all four fields, so equal configs hash equally.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class MeterConfig {

    @Json(name = "scanMode")
    private ScanMode scanMode = ScanMode.fromValue("auto_analog_digital_meter");

    @Json(name = "maxNumDecimalDigits")
    private Integer maxNumDecimalDigits = -1;

    @Json(name = "minConfidence")
    private Integer minConfidence;

    @Json(name = "validationRegex")
    private String validationRegex;

    /** Modes for the usage of meter scan. */
    public enum ScanMode {

        @Json(name = "auto_analog_digital_meter")
        AUTO_ANALOG_DIGITAL_METER("auto_analog_digital_meter"),

        @Json(name = "dial_meter")
        DIAL_METER("dial_meter"),

        @Json(name = "multi_field_digital_meter")
        MULTI_FIELD_DIGITAL_METER("multi_field_digital_meter"),

        @Json(name = "digital_meter_2_experimental")
        DIGITAL_METER_2_EXPERIMENTAL("digital_meter_2_experimental");

        /**
         * Raw map from each JSON string to its constant. Because the map is raw, fromValue has to
         * cast what it gets back.
         */
        private static final HashMap valueMap = new HashMap();

        private final String value;

        ScanMode(String v) {
            value = v;
        }

        static {
            for (ScanMode v : values()) {
                // Runs once all constants exist. Enum constructors may not touch this static map,
                // so registration has to happen here.
                valueMap.put(v.value, v);
            }
        }

        public String value() {
            return value;
        }

        public static ScanMode fromValue(String value) {
            // The match is exact and case-sensitive: "dial_meter" gives DIAL_METER, while
            // "DIAL_METER" or null find nothing.
            ScanMode constant = (ScanMode) valueMap.get(value);

            if (constant == null) {
                // The exception message is just the rejected string, or "null".
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            // Returns the JSON string rather than the constant name, so the outer toString prints
            // scanMode=dial_meter.
            return value;
        }
    }

    /**
     * returns the scan mode. Default = auto.
     *
     * @return the ScanMode object.
     */
    public ScanMode getScanMode() {
        return scanMode;
    }

    /**
     * Sets the scan mode for the meter reader.
     *
     * @param scanMode: the ScanMode object.
     */
    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    /**
     * Returns the max number of decimal digits for the meter reader.
     *
     * @return the max number of decimal digits.
     */
    public Integer getMaxNumDecimalDigits() {
        return maxNumDecimalDigits;
    }

    /**
     * Sets the maximum number of decimal digits for the meter reader.
     *
     * @param maxNumDecimalDigits: the max number of decimal digits.
     */
    public void setMaxNumDecimalDigits(Integer maxNumDecimalDigits) {
        // No range check; any Integer, including null, is stored as given.
        this.maxNumDecimalDigits = maxNumDecimalDigits;
    }

    /**
     * Returns the minimum confidence threshold for the meter reader.
     *
     * @return: the minimum confidence level.
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    /**
     * Sets the minimum confidence threshold for the meter reader.
     *
     * @param minConfidence: the minimum confidence level.
     */
    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * Returns a custom regular expression to validate detected meter values.
     *
     * @return the validation regular expression;
     */
    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof MeterConfig) == false) {
            return false;
        }

        MeterConfig rhs = ((MeterConfig) other);
        // Compares the four fields null-safely: both sides must hold the same reference or be
        // equal by equals, so two nulls match.
        return ((this.scanMode == rhs.scanMode) || ((this.scanMode != null) && this.scanMode
                .equals(rhs.scanMode)))
                && ((this.maxNumDecimalDigits == rhs.maxNumDecimalDigits)
                || ((this.maxNumDecimalDigits != null)
                && this.maxNumDecimalDigits.equals(rhs.maxNumDecimalDigits)))
                && ((this.validationRegex == rhs.validationRegex) || ((this.validationRegex != null)
                && this.validationRegex.equals(rhs.validationRegex)))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null)
                && this.minConfidence.equals(rhs.minConfidence)));
    }

    @Override
    public int hashCode() {
        // Uses multiplier 31 from a start of 1, with null counting as 0. With all four fields null
        // this gives 1 → 31 → 961 → 29791 → 923521.
        int result = 1;
        result = ((result * 31) + ((this.scanMode == null) ? 0 : this.scanMode.hashCode()));
        result =
                ((result * 31)
                        + ((this.maxNumDecimalDigits == null)
                        ? 0
                        : this.maxNumDecimalDigits.hashCode()));
        result =
                ((result * 31)
                        + ((this.validationRegex == null) ? 0 : this.validationRegex.hashCode()));
        result =
                ((result * 31)
                        + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder str =
                new StringBuilder(MeterConfig.class.getName())
                        .append('@')
                        .append(Integer.toHexString(System.identityHashCode(this)))
                        .append('[');
        // The output order differs from the declaration order, with minConfidence printed before
        // maxNumDecimalDigits.
        str.append("scanMode");
        str.append('=');
        str.append(((this.scanMode == null) ? "<null>" : this.scanMode));
        str.append(',');
        str.append("minConfidence");
        str.append('=');
        str.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
        str.append(',');
        str.append("maxNumDecimalDigits");
        str.append('=');
        str.append(((this.maxNumDecimalDigits == null) ? "<null>" : this.maxNumDecimalDigits));
        str.append(',');
        str.append("validationRegex");
        str.append('=');
        str.append(((this.validationRegex == null) ? "<null>" : this.validationRegex));
        str.append(',');
        // The last trailing comma becomes ']'. A default object ends in
        // [scanMode=auto_analog_digital_meter,minConfidence=<null>,maxNumDecimalDigits=-1,validationRegex=<null>].
        if (str.charAt((str.length() - 1)) == ',') {
            str.setCharAt((str.length() - 1), ']');
        } else {
            str.append(']');
        }
        return str.toString();
    }
}
