/*
 * Holds OCR settings read from JSON through Moshi, each field bound to a key of the same name. A
 * new instance starts with scan mode AUTO and an empty, mutable model list, and every other
 * setting starts as null, meaning unset. The nested ScanMode enum maps the strings line, grid and
 * auto to constants through a lookup table built once when the enum loads; fromValue rejects any
 * other string. equals, hashCode and toString cover all 13 fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OcrConfig {

    @Json(name = "scanMode")
    private OcrConfig.ScanMode scanMode = OcrConfig.ScanMode.fromValue("auto");
    @Json(name = "models")
    private List<String> models = new ArrayList<>();
    @Json(name = "customCmdFile")
    private String customCmdFile;
    @Json(name = "minSharpness")
    private Integer minSharpness;
    @Json(name = "charCountX")
    private Integer charCountX;
    @Json(name = "charCountY")
    private Integer charCountY;
    @Json(name = "charPaddingXFactor")
    private Double charPaddingXFactor;
    @Json(name = "charPaddingYFactor")
    private Double charPaddingYFactor;
    @Json(name = "minConfidence")
    private Integer minConfidence;
    @Json(name = "minCharHeight")
    private Integer minCharHeight;
    @Json(name = "maxCharHeight")
    private Integer maxCharHeight;
    @Json(name = "validationRegex")
    private String validationRegex;
    @Json(name = "charWhitelist")
    private String charWhitelist;

    /**
     * Two configs are equal only when all 13 fields match pairwise, and a pair of nulls counts as
     * a match. models is compared with List.equals, so content and order both matter: [a, b] and
     * [b, a] differ even though they hold the same strings.
     */
    @Override
    public boolean equals(java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OcrConfig) == false) {
            return false;
        }
        OcrConfig rhs = ((OcrConfig) other);
        // For the two Double padding factors, Double.equals compares bit patterns, so 0.0 and -0.0
        // are unequal while NaN equals NaN, unlike the == operator on primitives.
        return ((((((((((((((this.charWhitelist == rhs.charWhitelist) || ((this.charWhitelist != null) && this.charWhitelist.equals(rhs.charWhitelist)))
                && ((this.models == rhs.models) || ((this.models != null) && this.models.equals(rhs.models))))
                && ((this.minSharpness == rhs.minSharpness) || ((this.minSharpness != null) && this.minSharpness.equals(rhs.minSharpness))))
                && ((this.scanMode == rhs.scanMode) || ((this.scanMode != null) && this.scanMode.equals(rhs.scanMode))))
                && ((this.minCharHeight == rhs.minCharHeight) || ((this.minCharHeight != null) && this.minCharHeight.equals(rhs.minCharHeight))))
                && ((this.maxCharHeight == rhs.maxCharHeight) || ((this.maxCharHeight != null) && this.maxCharHeight.equals(rhs.maxCharHeight))))
                && ((this.charCountX == rhs.charCountX) || ((this.charCountX != null) && this.charCountX.equals(rhs.charCountX))))
                && ((this.charCountY == rhs.charCountY) || ((this.charCountY != null) && this.charCountY.equals(rhs.charCountY))))
                && ((this.charPaddingYFactor == rhs.charPaddingYFactor) || ((this.charPaddingYFactor != null) && this.charPaddingYFactor.equals(rhs.charPaddingYFactor))))
                && ((this.customCmdFile == rhs.customCmdFile) || ((this.customCmdFile != null) && this.customCmdFile.equals(rhs.customCmdFile))))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence))))
                && ((this.validationRegex == rhs.validationRegex) || ((this.validationRegex != null) && this.validationRegex.equals(rhs.validationRegex))))
                && ((this.charPaddingXFactor == rhs.charPaddingXFactor) || ((this.charPaddingXFactor != null) && this.charPaddingXFactor.equals(rhs.charPaddingXFactor))));
    }

    public Integer getCharCountX() {
        return charCountX;
    }

    public Integer getCharCountY() {
        return charCountY;
    }

    public Double getCharPaddingXFactor() {
        return charPaddingXFactor;
    }

    public Double getCharPaddingYFactor() {
        return charPaddingYFactor;
    }

    public String getCharWhitelist() {
        return charWhitelist;
    }

    public String getCustomCmdFile() {
        return customCmdFile;
    }

    public Integer getMaxCharHeight() {
        return maxCharHeight;
    }

    public Integer getMinCharHeight() {
        return minCharHeight;
    }

    public Integer getMinConfidence() {
        return minConfidence;
    }

    public Integer getMinSharpness() {
        return minSharpness;
    }

    public List<String> getModels() {
        return models;
    }

    public OcrConfig.ScanMode getScanMode() {
        return scanMode;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    /**
     * Uses the same field order as equals, with null contributing 0. List.hashCode depends on the
     * elements and their order, which keeps it consistent with List.equals. Adding a model to the
     * list while this config sits in a hash set changes its hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.charWhitelist) == null ? 0 : this.charWhitelist.hashCode()));
        result = ((result * 31) + ((this.models) == null ? 0 : this.models.hashCode()));
        result = ((result * 31) + ((this.minSharpness) == null ? 0 : this.minSharpness.hashCode()));
        result = ((result * 31) + ((this.scanMode) == null ? 0 : this.scanMode.hashCode()));
        result = ((result * 31) + ((this.minCharHeight) == null ? 0 : this.minCharHeight.hashCode()));
        result = ((result * 31) + ((this.maxCharHeight) == null ? 0 : this.maxCharHeight.hashCode()));
        result = ((result * 31) + ((this.charCountX) == null ? 0 : this.charCountX.hashCode()));
        result = ((result * 31) + ((this.charCountY) == null ? 0 : this.charCountY.hashCode()));
        result = ((result * 31) + ((this.charPaddingYFactor) == null ? 0 : this.charPaddingYFactor.hashCode()));
        result = ((result * 31) + ((this.customCmdFile) == null ? 0 : this.customCmdFile.hashCode()));
        result = ((result * 31) + ((this.minConfidence) == null ? 0 : this.minConfidence.hashCode()));
        result = ((result * 31) + ((this.validationRegex) == null ? 0 : this.validationRegex.hashCode()));
        result = ((result * 31) + ((this.charPaddingXFactor) == null ? 0 : this.charPaddingXFactor.hashCode()));
        return result;
    }

    public void setCharCountX(Integer charCountX) {
        this.charCountX = charCountX;
    }

    public void setCharCountY(Integer charCountY) {
        this.charCountY = charCountY;
    }

    public void setCharPaddingXFactor(Double charPaddingXFactor) {
        this.charPaddingXFactor = charPaddingXFactor;
    }

    public void setCharPaddingYFactor(Double charPaddingYFactor) {
        this.charPaddingYFactor = charPaddingYFactor;
    }

    public void setCharWhitelist(String charWhitelist) {
        this.charWhitelist = charWhitelist;
    }

    public void setCustomCmdFile(String customCmdFile) {
        this.customCmdFile = customCmdFile;
    }

    public void setMaxCharHeight(Integer maxCharHeight) {
        this.maxCharHeight = maxCharHeight;
    }

    public void setMinCharHeight(Integer minCharHeight) {
        this.minCharHeight = minCharHeight;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setMinSharpness(Integer minSharpness) {
        this.minSharpness = minSharpness;
    }

    /**
     * Stores the given reference as is. Passing null makes getModels return null, and equals,
     * hashCode and toString then treat it like any other null field.
     */
    public void setModels(List<String> models) {
        this.models = models;
    }

    public void setScanMode(OcrConfig.ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    /**
     * scanMode is appended through its own toString, which returns the label, so AUTO prints as
     * auto. models prints through the list's toString, for example [a, b].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OcrConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scanMode");
        sb.append('=');
        sb.append(((this.scanMode == null) ? "<null>" : this.scanMode));
        sb.append(',');
        sb.append("models");
        sb.append('=');
        sb.append(((this.models == null) ? "<null>" : this.models));
        sb.append(',');
        sb.append("customCmdFile");
        sb.append('=');
        sb.append(((this.customCmdFile == null) ? "<null>" : this.customCmdFile));
        sb.append(',');
        sb.append("minSharpness");
        sb.append('=');
        sb.append(((this.minSharpness == null) ? "<null>" : this.minSharpness));
        sb.append(',');
        sb.append("charCountX");
        sb.append('=');
        sb.append(((this.charCountX == null) ? "<null>" : this.charCountX));
        sb.append(',');
        sb.append("charCountY");
        sb.append('=');
        sb.append(((this.charCountY == null) ? "<null>" : this.charCountY));
        sb.append(',');
        sb.append("charPaddingXFactor");
        sb.append('=');
        sb.append(((this.charPaddingXFactor == null) ? "<null>" : this.charPaddingXFactor));
        sb.append(',');
        sb.append("charPaddingYFactor");
        sb.append('=');
        sb.append(((this.charPaddingYFactor == null) ? "<null>" : this.charPaddingYFactor));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null) ? "<null>" : this.minConfidence));
        sb.append(',');
        sb.append("minCharHeight");
        sb.append('=');
        sb.append(((this.minCharHeight == null) ? "<null>" : this.minCharHeight));
        sb.append(',');
        sb.append("maxCharHeight");
        sb.append('=');
        sb.append(((this.maxCharHeight == null) ? "<null>" : this.maxCharHeight));
        sb.append(',');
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
            // The last field, charWhitelist, also appends a comma, so that comma is overwritten
            // and the text ends like charWhitelist=<null>].
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public enum ScanMode {

        @Json(name = "line")
        LINE("line"),
        @Json(name = "grid")
        GRID("grid"),
        @Json(name = "auto")
        AUTO("auto");
        /**
         * A raw HashMap from label to constant. Enum constants are constructed before this field
         * is initialized, and the static block below then fills it, so the constructor must not
         * touch the map because it is still null at that point.
         */
        private static final HashMap modesByValue = new HashMap<>();

        static {
            // Adds one entry per constant, so the table holds exactly three keys: line, grid and
            // auto.
            for (ScanMode mode : ScanMode.values()) {
                modesByValue.put(mode.label, mode);
            }
        }

        private final String label;
        private ScanMode(String label) {
            this.label = label;
        }

        /**
         * The lookup is exact and case-sensitive: fromValue("grid") returns GRID, while GRID with
         * capitals, a value with surrounding spaces, or null finds no entry and throws
         * IllegalArgumentException with the given value as its message.
         */
        public static OcrConfig.ScanMode fromValue(String value) {
            OcrConfig.ScanMode mode = ((OcrConfig.ScanMode) modesByValue.get(value));
            if ((mode) == null) {
                throw new IllegalArgumentException(value);
            }
            return mode;
        }

        /**
         * Returns the label rather than the constant name, so string concatenation yields auto
         * instead of AUTO; name() still returns the constant name.
         */
        @Override
        public String toString() {
            return this.label;
        }

        /**
         * @return the value of this enum
         */
        public String value() {
            return this.label;
        }

    }

}
