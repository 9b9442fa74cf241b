/*
 * Holds three scan settings that Moshi reads from and writes to JSON: an orientation mode, a
 * confidence threshold and a validation pattern. The nested enum ties each constant to the exact
 * string used in JSON, and the @Json names make Moshi use those same strings. Setters store values
 * unchecked, and equals, hashCode and toString all walk the same three fields, so a new field must
 * be added to each of them.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class TireMakeConfig {

    public enum UpsideDownMode {
        @Json(name = "DISABLED")
        DISABLED("DISABLED"),
        @Json(name = "ENABLED")
        ENABLED("ENABLED"),
        @Json(name = "AUTO")
        AUTO("AUTO");
        /**
         * Reverse index from JSON string to constant. It must stay declared above the static
         * block, because static initializers run in source order and the loop would otherwise
         * write into a null map.
         */
        private static final HashMap<String, UpsideDownMode> lookup = new HashMap<String, UpsideDownMode>();

        static {
            for (UpsideDownMode s : values()) {
                lookup.put(s.value(), s);
            }
        }

        private final String wireValue;

        UpsideDownMode(String value) {
            wireValue = value;
        }

        /**
         * Exact, case-sensitive lookup: fromValue("AUTO") returns AUTO, while fromValue("auto") or
         * fromValue(null) finds no entry and throws IllegalArgumentException carrying the rejected
         * value.
         */
        public static UpsideDownMode fromValue(String value) {
            UpsideDownMode v = lookup.get(value);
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
     * A new instance starts in AUTO. The string is resolved through fromValue at construction, so
     * it must match a wire value exactly or constructing the object throws.
     */
    @Json(name = "upsideDownMode")
    private UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");
    /**
     * No range check is applied here; any Integer, including null, is kept as given.
     */
    @Json(name = "minConfidence")
    private Integer minConfidence;
    @Json(name = "validationRegex")
    private String validationRegex;

    public Integer getMinConfidence() {
        return minConfidence;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    public void setUpsideDownMode(UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    /**
     * Null-safe per field: two nulls match, and a null against a non-null does not. A null or
     * non-TireMakeConfig argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof TireMakeConfig)) {
            return false;
        }
        TireMakeConfig rhsTireMakeConfig = (TireMakeConfig) rhs;
        return (((this.validationRegex == rhsTireMakeConfig.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhsTireMakeConfig.validationRegex)))
                && ((this.upsideDownMode == rhsTireMakeConfig.upsideDownMode) || ((this.upsideDownMode != null) && this.upsideDownMode.equals(rhsTireMakeConfig.upsideDownMode)))
                && ((this.minConfidence == rhsTireMakeConfig.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhsTireMakeConfig.minConfidence))));
    }


    /**
     * 31-based polynomial over the same fields as equals, with null counting as 0. The enum's hash
     * is identity-based, so the result holds within one process but can differ between runs.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.validationRegex == null) ? 0 : this.validationRegex.hashCode()));
        result = ((result * 31) + ((this.upsideDownMode == null) ? 0 : this.upsideDownMode.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        return result;
    }

    /**
     * Yields TireMakeConfig@<identity
     * hex>[upsideDownMode=AUTO,minConfidence=<null>,validationRegex=<null>] for a fresh instance,
     * with the class name fully qualified; the enum prints its JSON string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TireMakeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }
}
