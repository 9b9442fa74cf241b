/*
 * Holds the JSON settings for reading commercial tire IDs: a validation regex, a minimum
 * confidence and an UpsideDownMode. The nested enum maps each mode's text to its constant the same
 * way the other config enums do. Only the mode gets a default, AUTO, set through fromValue, while
 * the regex and the confidence start null. toString, hashCode and equals all read the three fields
 * and accept nulls.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class CommercialTireIdConfig {

    /**
     * A validation regex to match the scanned tire ID with
     */
    @Json(name = "validationRegex")
    private String validationRegex;

    /**
     * This parameter configures if to detect upside down tire IDs.
     */
    @Json(name = "upsideDownMode")
    private UpsideDownMode upsideDownMode;

    /**
     * Minimum confidence for the result to be accepted
     */
    @Json(name = "minConfidence")
    private Integer minConfidence;

    /**
     * fromValue("AUTO") first initializes the nested enum and its map, then finds AUTO; a text
     * with no match would make this constructor throw IllegalArgumentException.
     */
    public CommercialTireIdConfig() {
        this.upsideDownMode = UpsideDownMode.fromValue("AUTO");
    }

    /**
     * Returns null unless a setter or the JSON input supplied a value, so callers must check it
     * before unboxing.
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    public UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setUpsideDownMode(UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output order differs from the declaration order; a new instance ends with
        // [upsideDownMode=AUTO,minConfidence=<null>,validationRegex=<null>].
        sb.append(CommercialTireIdConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("upsideDownMode");
        sb.append('=');
        sb.append(((this.upsideDownMode == null) ? "<null>" : this.upsideDownMode));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
        sb.append(',');
        sb.append("validationRegex");
        sb.append('=');
        sb.append(((this.validationRegex == null) ? "<null>" : this.validationRegex));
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
        int result = 1;
        result = ((result * 31) + ((this.validationRegex == null) ? 0 : this.validationRegex.hashCode()));
        // An enum's hashCode is its identity hash, so this result can differ between JVM runs even
        // for equal settings, while staying consistent with equals within one run.
        result = ((result * 31) + ((this.upsideDownMode == null) ? 0 : this.upsideDownMode.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof CommercialTireIdConfig) == false) {
            return false;
        }
        CommercialTireIdConfig rhs = ((CommercialTireIdConfig) other);
        // Enum equality is by identity, so the == test alone decides the mode; the String and
        // Integer fields fall back to equals when their references differ.
        return ((((this.validationRegex == rhs.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhs.validationRegex)))
                && ((this.upsideDownMode == rhs.upsideDownMode) || ((this.upsideDownMode != null) && this.upsideDownMode.equals(rhs.upsideDownMode))))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence))));
    }

    public enum UpsideDownMode {

        /**
         * Disabled: Will never detect upside down tire IDs
         */
        @Json(name = "DISABLED")
        DISABLED("DISABLED"),

        /**
         * Enabled: Will detect upside down tire IDs
         */
        @Json(name = "ENABLED")
        ENABLED("ENABLED"),

        /**
         * Auto: Will detect upright and upside down tire IDs
         */
        @Json(name = "AUTO")
        AUTO("AUTO");

        private final String text;
        /**
         * Filled once in the static block after the three constants exist; fromValue reads from
         * it.
         */
        private static final HashMap valueMap = new HashMap();

        static {
            for (UpsideDownMode mode : values()) {
                valueMap.put(mode.text, mode);
            }
        }

        UpsideDownMode(String text) {
            this.text = text;
        }

        /**
         * Get the value of this enum
         *
         * @return The enum value
         */
        public String value() {
            return this.text;
        }

        /**
         * Create an enum from a given text value
         *
         * @param text The text to turn into an enum
         * @return The enum
         */
        public static UpsideDownMode fromValue(String text) {
            // A text other than DISABLED, ENABLED or AUTO, null included, throws
            // IllegalArgumentException carrying that text.
            UpsideDownMode val = (UpsideDownMode) UpsideDownMode.valueMap.get(text);

            if (val == null) {
                throw new IllegalArgumentException(text);
            }

            return val;
        }

        @Override
        public String toString() {
            // Prints the text, which here equals the constant name.
            return this.text;
        }

    }

}
