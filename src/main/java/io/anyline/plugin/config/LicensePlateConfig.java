/*
 * Holds license plate scanner settings that Moshi maps to and from the JSON keys scanMode,
 * minConfidence and validationRegex. The nested ScanMode enum pairs each constant with its JSON
 * string and indexes the constants in a map once, when the enum initializes. Its fromValue method
 * turns a string back into a constant, and the field initializer uses it so that a newly
 * constructed object starts at AUTO. No setter validates its input, so any field may become null.
 * equals, hashCode and toString all treat null as a value of its own, so equal configs hash
 * equally.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class LicensePlateConfig {

    @Json(name = "scanMode")
    private ScanMode scanMode = ScanMode.fromValue("auto");

    @Json(name = "minConfidence")
    private Integer minConfidence = 0;

    @Json(name = "validationRegex")
    private String validationRegex;

    /**
     * The scan mode for a license plate scanner
     */
    public enum ScanMode {

        @Json(name = "auto")
        AUTO("auto"),

        @Json(name = "austria")
        AUSTRIA("austria"),

        @Json(name = "unitedkingdom")
        UNITEDKINGDOM("unitedkingdom"),

        @Json(name = "ireland")
        IRELAND("ireland"),

        @Json(name = "poland")
        POLAND("poland"),

        @Json(name = "norway")
        NORWAY("norway"),

        @Json(name = "norwayspecial")
        NORWAYSPECIAL("norwayspecial"),

        @Json(name = "germany")
        GERMANY("germany"),

        @Json(name = "czech")
        CZECH("czech"),

        @Json(name = "finland")
        FINLAND("finland"),

        @Json(name = "france")
        FRANCE("france"),

        @Json(name = "croatia")
        CROATIA("croatia"),

        @Json(name = "slovakia")
        SLOVAKIA("slovakia"),

        @Json(name = "slovenia")
        SLOVENIA("slovenia"),

        @Json(name = "albania")
        ALBANIA("albania"),

        @Json(name = "andorra")
        ANDORRA("andorra"),

        @Json(name = "armenia")
        ARMENIA("armenia"),

        @Json(name = "azerbaijan")
        AZERBAIJAN("azerbaijan"),

        @Json(name = "belarus")
        BELARUS("belarus"),

        @Json(name = "belgium")
        BELGIUM("belgium"),

        @Json(name = "bosniaandherzegovina")
        BOSNIAANDHERZEGOVINA("bosniaandherzegovina"),

        @Json(name = "bulgaria")
        BULGARIA("bulgaria"),

        @Json(name = "cyprus")
        CYPRUS("cyprus"),

        @Json(name = "denmark")
        DENMARK("denmark"),

        @Json(name = "estonia")
        ESTONIA("estonia"),

        @Json(name = "georgia")
        GEORGIA("georgia"),

        @Json(name = "greece")
        GREECE("greece"),

        @Json(name = "hungary")
        HUNGARY("hungary"),

        @Json(name = "iceland")
        ICELAND("iceland"),

        @Json(name = "italy")
        ITALY("italy"),

        @Json(name = "latvia")
        LATVIA("latvia"),

        @Json(name = "liechtenstein")
        LIECHTENSTEIN("liechtenstein"),

        @Json(name = "lithuania")
        LITHUANIA("lithuania"),

        @Json(name = "luxembourg")
        LUXEMBOURG("luxembourg"),

        @Json(name = "malta")
        MALTA("malta"),

        @Json(name = "moldova")
        MOLDOVA("moldova"),

        @Json(name = "monaco")
        MONACO("monaco"),

        @Json(name = "montenegro")
        MONTENEGRO("montenegro"),

        @Json(name = "netherlands")
        NETHERLANDS("netherlands"),

        @Json(name = "northmacedonia")
        NORTHMACEDONIA("northmacedonia"),

        @Json(name = "portugal")
        PORTUGAL("portugal"),

        @Json(name = "romania")
        ROMANIA("romania"),

        @Json(name = "russia")
        RUSSIA("russia"),

        @Json(name = "serbia")
        SERBIA("serbia"),

        @Json(name = "spain")
        SPAIN("spain"),

        @Json(name = "sweden")
        SWEDEN("sweden"),

        @Json(name = "switzerland")
        SWITZERLAND("switzerland"),

        @Json(name = "turkey")
        TURKEY("turkey"),

        @Json(name = "ukraine")
        UKRAINE("ukraine"),

        @Json(name = "unitedstates")
        UNITEDSTATES("unitedstates"),

        @Json(name = "africa")
        AFRICA("africa");

        /**
         * Raw map from each JSON string to its constant, filled once by the static block below.
         * Because the map is raw, fromValue has to cast what it gets back.
         */
        private static final HashMap valueMap = new HashMap();

        private final String value;

        ScanMode(String v) {
            // The constructor only stores the string. Java forbids enum constructors from touching
            // non-constant static fields such as valueMap, so registration happens in the static
            // block that runs after all constants exist.
            value = v;
        }

        static {
            // values() walks the constants in declaration order. If two constants ever shared a
            // string, the later put would replace the earlier one in the map.
            for (ScanMode v : values()) {
                valueMap.put(v.value, v);
            }
        }

        public String value() {
            return value;
        }

        public static ScanMode fromValue(String value) {
            // The lookup is exact and case-sensitive: "austria" yields AUSTRIA, while "Austria",
            // "AUSTRIA" or null find nothing.
            ScanMode constant = (ScanMode) valueMap.get(value);

            if (constant == null) {
                // Unknown input fails at once, and the message is just the rejected string, or
                // "null".
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        @Override
        public String toString() {
            // Returns the JSON string rather than name(), so the outer toString prints
            // scanMode=austria and not AUSTRIA.
            return value;
        }
    }

    /**
     * Defaults come from the field initializers, not from this body.
     */
    public LicensePlateConfig() {}

    /**
     * The scan mode (country) for the license plate detection. Default = auto.
     *
     * @return the scan mode
     */
    public ScanMode getScanMode() {
        return this.scanMode;
    }

    public void setScanMode(ScanMode scanMode) {
        // No null check; a null scan mode later prints as <null> and hashes as 0.
        this.scanMode = scanMode;
    }

    /**
     * Sets the minimum confidence threshold for the license plate scan. Default = 0.
     */
    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * Returns the minimum confidence level required for a result to be valid. Default = 0
     *
     * @return minimum confidence level
     */
    public Integer getMinConfidence() {
        return this.minConfidence;
    }

    /**
     * Sets a custom regular expression to validate detected license plates.
     */
    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof LicensePlateConfig) == false) {
            return false;
        }

        LicensePlateConfig rhs = ((LicensePlateConfig) other);
        // Each field matches when both sides hold the same reference or equals holds, so two nulls
        // count as equal. Integers fall through to equals, so two separately boxed 500 values
        // still match.
        return ((this.scanMode == rhs.scanMode) || ((this.scanMode != null) && this.scanMode
                .equals(rhs.scanMode)))
                && ((this.validationRegex == rhs.validationRegex) || ((this.validationRegex != null)
                && this.validationRegex.equals(rhs.validationRegex)))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null)
                && this.minConfidence.equals(rhs.minConfidence)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the fields with multiplier 31, starting at 1, with null counting as 0. With all
        // three fields null this gives 1 → 31 → 961 → 29791.
        result = ((result * 31) + ((this.scanMode == null) ? 0 : this.scanMode.hashCode()));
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
        // The prefix is the class name, '@' and the identity hash in hex, so two objects that are
        // equal still print differently.
        StringBuilder str =
                new StringBuilder(LicensePlateConfig.class.getName())
                        .append('@')
                        .append(Integer.toHexString(System.identityHashCode(this)))
                        .append('[');
        str.append("scanMode");
        str.append('=');
        str.append(((this.scanMode == null) ? "<null>" : this.scanMode));
        str.append(',');
        str.append("minConfidence");
        str.append('=');
        str.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
        str.append(',');
        str.append("validationRegex");
        str.append('=');
        str.append(((this.validationRegex == null) ? "<null>" : this.validationRegex));
        str.append(',');
        // Every field is written with a trailing comma, and the last comma is overwritten with
        // ']'. A default object ends in [scanMode=auto,minConfidence=0,validationRegex=<null>].
        if (str.charAt((str.length() - 1)) == ',') {
            str.setCharAt((str.length() - 1), ']');
        } else {
            str.append(']');
        }
        return str.toString();
    }
}
