/*
 * Carries the JSON-bound settings for a size reading: upside-down handling, a minimum confidence
 * and an optional validation pattern. Moshi maps keys and enum values through the @Json names, and
 * the nested enum offers the same strings for manual parsing through fromValue. The value methods
 * read only the three fields, so adding a field means updating equals, hashCode and toString
 * together.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class TireSizeConfig {

    public enum UpsideDownMode {
        @Json(name = "DISABLED")
        DISABLED("DISABLED"),
        @Json(name = "ENABLED")
        ENABLED("ENABLED"),
        @Json(name = "AUTO")
        AUTO("AUTO");
        /**
         * Filled once by the static block below from values(); because static initializers run top
         * to bottom, this declaration has to precede that block.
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
         * Only the uppercase strings are accepted. fromValue("ENABLED") gives ENABLED, but
         * "enabled", an empty string or null misses the map and raises IllegalArgumentException
         * with that value as its message.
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

        /**
         * Returns the JSON string rather than the constant name; for these constants the two
         * happen to be the same.
         */
        public String toString() {
            return wireValue;
        }
    }

    /**
     * Defaults to AUTO for objects created through the constructor; callers can still set it to
     * null, which equals and toString both tolerate.
     */
    @Json(name = "upsideDownMode")
    private UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");
    @Json(name = "minConfidence")
    private Integer minConfidence;
    /**
     * Kept as a plain string and never compiled here, so a malformed pattern is accepted without
     * error at this level.
     */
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
     * Every field comparison accepts the case where both sides are null. Anything that is not a
     * TireSizeConfig, null included, returns false before the cast.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof TireSizeConfig)) {
            return false;
        }
        TireSizeConfig rhsTireSizeConfig = (TireSizeConfig) rhs;
        return (((this.validationRegex == rhsTireSizeConfig.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhsTireSizeConfig.validationRegex)))
                && ((this.upsideDownMode == rhsTireSizeConfig.upsideDownMode) || ((this.upsideDownMode != null) && this.upsideDownMode.equals(rhsTireSizeConfig.upsideDownMode)))
                && ((this.minConfidence == rhsTireSizeConfig.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhsTireSizeConfig.minConfidence))));
    }


    /**
     * Starts at 1 and folds each field as result*31 + hash, with null as 0. With validationRegex
     * and minConfidence null, only the enum contributes, and its hash is identity-based.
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
     * Each field is followed by a comma, and the last comma is then overwritten with ']', giving
     * e.g. [upsideDownMode=AUTO,minConfidence=<null>,validationRegex=<null>].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TireSizeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
