/*
 * Holds the JSON settings for reading container IDs: a ScanMode, a validation regex and a minimum
 * confidence. The nested ScanMode enum keeps a map from text to constant that fromValue looks up.
 * The constructor uses that lookup to default the mode to HORIZONTAL, while the other two fields
 * start null. toString, hashCode and equals each cover all three fields and treat null as a value.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class ContainerConfig {

    /**
     * The scan mode, see {@link ScanMode}
     */
    @Json(name = "scanMode")
    private ScanMode scanMode;

    /**
     * A validation regex to match the scanned container ID with
     */
    @Json(name = "validationRegex")
    private String validationRegex;

    /**
     * Minimum confidence for the result to be accepted
     */
    @Json(name = "minConfidence")
    private Integer minConfidence;

    /**
     * Resolving "HORIZONTAL" triggers ScanMode's class initialization, which fills its map before
     * the lookup; an unmatched text would make construction throw IllegalArgumentException.
     */
    public ContainerConfig() {
        this.scanMode = ScanMode.fromValue("HORIZONTAL");
    }

    /**
     * Null until set, so code reading it must handle that case before unboxing.
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * Accepts null, which replaces the HORIZONTAL default; toString then prints scanMode=<null>.
     */
    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields print in the order scanMode, minConfidence, validationRegex, and the trailing
        // comma turns into ']', giving
        // [scanMode=HORIZONTAL,minConfidence=<null>,validationRegex=<null>] for a new object.
        sb.append(ContainerConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scanMode");
        sb.append('=');
        sb.append(((this.scanMode == null) ? "<null>" : this.scanMode));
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
        // ScanMode contributes its identity hash, so the result stays stable within one run but
        // not across runs.
        result = ((result * 31) + ((this.scanMode == null) ? 0 : this.scanMode.hashCode()));
        result = ((result * 31) + ((this.validationRegex == null) ? 0 : this.validationRegex.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Rejects null and other types; each field must then be the same reference or equal, and
        // for scanMode only the same constant matches.
        if (!(other instanceof ContainerConfig)) {
            return false;
        }
        ContainerConfig rhs = ((ContainerConfig) other);
        return ((((this.scanMode == rhs.scanMode) || ((this.scanMode != null) && this.scanMode.equals(rhs.scanMode)))
                && ((this.validationRegex == rhs.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhs.validationRegex))))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence))));
    }

    public enum ScanMode {
        /**
         * HORIZONTAL
         */
        @Json(name = "HORIZONTAL")
        HORIZONTAL("HORIZONTAL"),

        /**
         * VERTICAL
         */
        @Json(name = "VERTICAL")
        VERTICAL("VERTICAL");

        private final String text;
        /**
         * Raw map from text to constant, written only by the static block below.
         */
        private static final HashMap valueMap = new HashMap();

        static {
            for (ScanMode mode : values()) {
                valueMap.put(mode.text, mode);
            }
        }

        ScanMode(String text) {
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
        public static ScanMode fromValue(String text) {
            // Only HORIZONTAL and VERTICAL resolve; anything else, null included, throws
            // IllegalArgumentException with the text as its message.
            ScanMode val = (ScanMode) ScanMode.valueMap.get(text);

            if (val == null) {
                throw new IllegalArgumentException(text);
            }

            return val;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

}
