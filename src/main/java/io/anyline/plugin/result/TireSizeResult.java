/*
 * Holds one tire-size reading as thirteen optional TireSizeResultField values. A Moshi @Json
 * annotation binds each one to the JSON key of the same name, so a Moshi adapter can fill the
 * object from JSON or write it back. Plain getters and setters read and replace each reference
 * with no checks, so any field may be null. equals and hashCode cover the same thirteen fields, so
 * equal objects always hash alike, and toString lists every field for logging.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

/**
 * The class has only the implicit no-argument constructor, so every field starts null until a
 * setter or a deserializer assigns it.
 */
public class TireSizeResult {

    @Json(name = "commercialTire")
    private TireSizeResultField commercialTire;
    @Json(name = "construction")
    private TireSizeResultField construction;
    @Json(name = "diameter")
    private TireSizeResultField diameter;
    @Json(name = "extraLoad")
    private TireSizeResultField extraLoad;
    @Json(name = "loadIndex")
    private TireSizeResultField loadIndex;
    /**
     * prettifiedString and prettifiedStringWithMeta are stored as given. Nothing in this class
     * builds either one from the other or from the individual size fields.
     */
    @Json(name = "prettifiedString")
    private TireSizeResultField prettifiedString;
    @Json(name = "prettifiedStringWithMeta")
    private TireSizeResultField prettifiedStringWithMeta;
    @Json(name = "ratio")
    private TireSizeResultField ratio;
    @Json(name = "speedRating")
    private TireSizeResultField speedRating;
    /**
     * This field is a whole TireSizeResultField, with its own text and confidence, and is separate
     * from the text string inside each TireSizeResultField.
     */
    @Json(name = "text")
    private TireSizeResultField text;
    @Json(name = "vehicleType")
    private TireSizeResultField vehicleType;
    @Json(name = "width")
    private TireSizeResultField width;
    @Json(name = "winter")
    private TireSizeResultField winter;

    /**
     * Two results are equal when all thirteen fields are equal. Two nulls count as equal, and a
     * null against a non-null counts as unequal. Because the test is instanceof, a subclass
     * instance can compare equal to a plain TireSizeResult.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof TireSizeResult)) {
            return false;
        }
        TireSizeResult other = (TireSizeResult) o;
        // Fields are checked in a fixed order that starts with winter, not in declaration order.
        // The order only affects how soon a mismatch stops the work, never the answer.
        TireSizeResultField this$winter = this.winter;
        TireSizeResultField other$winter = other.winter;
        // Every step uses the same test. Identical references, including two nulls, pass;
        // otherwise this side must be non-null and TireSizeResultField.equals must accept the
        // other value. For example, winter null here and set on the other object fails both tests
        // and falls through to return false.
        if (this$winter == other$winter || (this$winter != null && this$winter.equals(other$winter))) {
            TireSizeResultField this$prettifiedStringWithMeta = this.prettifiedStringWithMeta;
            TireSizeResultField other$prettifiedStringWithMeta = other.prettifiedStringWithMeta;
            if (this$prettifiedStringWithMeta == other$prettifiedStringWithMeta || (this$prettifiedStringWithMeta != null && this$prettifiedStringWithMeta.equals(other$prettifiedStringWithMeta))) {
                TireSizeResultField this$diameter = this.diameter;
                TireSizeResultField other$diameter = other.diameter;
                if (this$diameter == other$diameter || (this$diameter != null && this$diameter.equals(other$diameter))) {
                    TireSizeResultField this$extraLoad = this.extraLoad;
                    TireSizeResultField other$extraLoad = other.extraLoad;
                    if (this$extraLoad == other$extraLoad || (this$extraLoad != null && this$extraLoad.equals(other$extraLoad))) {
                        TireSizeResultField this$loadIndex = this.loadIndex;
                        TireSizeResultField other$loadIndex = other.loadIndex;
                        if (this$loadIndex == other$loadIndex || (this$loadIndex != null && this$loadIndex.equals(other$loadIndex))) {
                            TireSizeResultField this$width = this.width;
                            TireSizeResultField other$width = other.width;
                            if (this$width == other$width || (this$width != null && this$width.equals(other$width))) {
                                TireSizeResultField this$construction = this.construction;
                                TireSizeResultField other$construction = other.construction;
                                if (this$construction == other$construction || (this$construction != null && this$construction.equals(other$construction))) {
                                    TireSizeResultField this$speedRating = this.speedRating;
                                    TireSizeResultField other$speedRating = other.speedRating;
                                    if (this$speedRating == other$speedRating || (this$speedRating != null && this$speedRating.equals(other$speedRating))) {
                                        TireSizeResultField this$text = this.text;
                                        TireSizeResultField other$text = other.text;
                                        if (this$text == other$text || (this$text != null && this$text.equals(other$text))) {
                                            TireSizeResultField this$vehicleType = this.vehicleType;
                                            TireSizeResultField other$vehicleType = other.vehicleType;
                                            if (this$vehicleType == other$vehicleType || (this$vehicleType != null && this$vehicleType.equals(other$vehicleType))) {
                                                TireSizeResultField this$commercialTire = this.commercialTire;
                                                TireSizeResultField other$commercialTire = other.commercialTire;
                                                if (this$commercialTire == other$commercialTire || (this$commercialTire != null && this$commercialTire.equals(other$commercialTire))) {
                                                    TireSizeResultField this$prettifiedString = this.prettifiedString;
                                                    TireSizeResultField other$prettifiedString = other.prettifiedString;
                                                    if (this$prettifiedString == other$prettifiedString || (this$prettifiedString != null && this$prettifiedString.equals(other$prettifiedString))) {
                                                        TireSizeResultField this$ratio = this.ratio;
                                                        TireSizeResultField other$ratio = other.ratio;
                                                        if (this$ratio == other$ratio || (this$ratio != null && this$ratio.equals(other$ratio))) {
                                                            // This line is reached only when all thirteen nested
                                                            // comparisons succeed.
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed comparison in the nested chain ends here.
        return false;
    }

    /**
     * Each getter returns the stored reference itself, so changes made through a returned
     * TireSizeResultField's setters show up in this result's equality and hash.
     */
    public TireSizeResultField getCommercialTire() {
        return commercialTire;
    }

    public TireSizeResultField getConstruction() {
        return construction;
    }

    public TireSizeResultField getDiameter() {
        return diameter;
    }

    public TireSizeResultField getExtraLoad() {
        return extraLoad;
    }

    public TireSizeResultField getLoadIndex() {
        return loadIndex;
    }

    public TireSizeResultField getPrettifiedString() {
        return prettifiedString;
    }

    public TireSizeResultField getPrettifiedStringWithMeta() {
        return prettifiedStringWithMeta;
    }

    public TireSizeResultField getRatio() {
        return ratio;
    }

    public TireSizeResultField getSpeedRating() {
        return speedRating;
    }

    public TireSizeResultField getText() {
        return text;
    }

    public TireSizeResultField getVehicleType() {
        return vehicleType;
    }

    public TireSizeResultField getWidth() {
        return width;
    }

    public TireSizeResultField getWinter() {
        return winter;
    }

    /**
     * Folds the same thirteen fields as equals into one int with the multiply-by-31 scheme, so
     * equal results always get equal hashes. A null field adds 0 at its step.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Because the start value is 1, an all-null result does not hash to 0. After the first
        // step, with winter null, the value is 1*31+0 = 31.
        int result = 1;
        TireSizeResultField $winter = this.winter;
        // Repeated multiplication by 31 overflows int after a few fields and wraps silently. That
        // is normal Java arithmetic and does not break consistency with equals.
        result = result * PRIME + ($winter == null ? 0 : $winter.hashCode());
        TireSizeResultField $prettifiedStringWithMeta = this.prettifiedStringWithMeta;
        result = result * PRIME + ($prettifiedStringWithMeta == null ? 0 : $prettifiedStringWithMeta.hashCode());
        TireSizeResultField $diameter = this.diameter;
        result = result * PRIME + ($diameter == null ? 0 : $diameter.hashCode());
        TireSizeResultField $extraLoad = this.extraLoad;
        result = result * PRIME + ($extraLoad == null ? 0 : $extraLoad.hashCode());
        TireSizeResultField $loadIndex = this.loadIndex;
        result = result * PRIME + ($loadIndex == null ? 0 : $loadIndex.hashCode());
        TireSizeResultField $width = this.width;
        result = result * PRIME + ($width == null ? 0 : $width.hashCode());
        TireSizeResultField $construction = this.construction;
        result = result * PRIME + ($construction == null ? 0 : $construction.hashCode());
        TireSizeResultField $speedRating = this.speedRating;
        result = result * PRIME + ($speedRating == null ? 0 : $speedRating.hashCode());
        TireSizeResultField $text = this.text;
        result = result * PRIME + ($text == null ? 0 : $text.hashCode());
        TireSizeResultField $vehicleType = this.vehicleType;
        result = result * PRIME + ($vehicleType == null ? 0 : $vehicleType.hashCode());
        TireSizeResultField $commercialTire = this.commercialTire;
        result = result * PRIME + ($commercialTire == null ? 0 : $commercialTire.hashCode());
        TireSizeResultField $prettifiedString = this.prettifiedString;
        result = result * PRIME + ($prettifiedString == null ? 0 : $prettifiedString.hashCode());
        TireSizeResultField $ratio = this.ratio;
        // The step order fixes the numeric result. Swapping two steps changes the hash for the
        // same data, though the hash would still agree with equals.
        result = result * PRIME + ($ratio == null ? 0 : $ratio.hashCode());
        return result;
    }

    /**
     * Each setter stores the given reference without copying or validation. Passing null clears
     * the field, and equals, hashCode and toString all accept a null field.
     */
    public void setCommercialTire(TireSizeResultField commercialTire) {
        this.commercialTire = commercialTire;
    }

    public void setConstruction(TireSizeResultField construction) {
        this.construction = construction;
    }

    public void setDiameter(TireSizeResultField diameter) {
        this.diameter = diameter;
    }

    public void setExtraLoad(TireSizeResultField extraLoad) {
        this.extraLoad = extraLoad;
    }

    public void setLoadIndex(TireSizeResultField loadIndex) {
        this.loadIndex = loadIndex;
    }

    public void setPrettifiedString(TireSizeResultField prettifiedString) {
        this.prettifiedString = prettifiedString;
    }

    public void setPrettifiedStringWithMeta(TireSizeResultField prettifiedStringWithMeta) {
        this.prettifiedStringWithMeta = prettifiedStringWithMeta;
    }

    public void setRatio(TireSizeResultField ratio) {
        this.ratio = ratio;
    }

    public void setSpeedRating(TireSizeResultField speedRating) {
        this.speedRating = speedRating;
    }

    public void setText(TireSizeResultField text) {
        this.text = text;
    }

    public void setVehicleType(TireSizeResultField vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setWidth(TireSizeResultField width) {
        this.width = width;
    }

    public void setWinter(TireSizeResultField winter) {
        this.winter = winter;
    }

    /**
     * Builds ClassName@hex[name=value,...] with the fields in declaration order. The hex part
     * comes from System.identityHashCode, not hashCode, so two equal results still print different
     * prefixes.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TireSizeResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // A null field prints as the literal <null>. A non-null field prints through
        // TireSizeResultField.toString, so each nested value shows its own class name, identity
        // hex, text and confidence.
        builder.append("commercialTire").append('=').append((Object) (this.commercialTire == null ? "<null>" : this.commercialTire)).append(',');
        builder.append("construction").append('=').append((Object) (this.construction == null ? "<null>" : this.construction)).append(',');
        builder.append("diameter").append('=').append((Object) (this.diameter == null ? "<null>" : this.diameter)).append(',');
        builder.append("extraLoad").append('=').append((Object) (this.extraLoad == null ? "<null>" : this.extraLoad)).append(',');
        builder.append("loadIndex").append('=').append((Object) (this.loadIndex == null ? "<null>" : this.loadIndex)).append(',');
        builder.append("prettifiedString").append('=').append((Object) (this.prettifiedString == null ? "<null>" : this.prettifiedString)).append(',');
        builder.append("prettifiedStringWithMeta").append('=').append((Object) (this.prettifiedStringWithMeta == null ? "<null>" : this.prettifiedStringWithMeta)).append(',');
        builder.append("ratio").append('=').append((Object) (this.ratio == null ? "<null>" : this.ratio)).append(',');
        builder.append("speedRating").append('=').append((Object) (this.speedRating == null ? "<null>" : this.speedRating)).append(',');
        builder.append("text").append('=').append((Object) (this.text == null ? "<null>" : this.text)).append(',');
        builder.append("vehicleType").append('=').append((Object) (this.vehicleType == null ? "<null>" : this.vehicleType)).append(',');
        builder.append("width").append('=').append((Object) (this.width == null ? "<null>" : this.width)).append(',');
        builder.append("winter").append('=').append((Object) (this.winter == null ? "<null>" : this.winter)).append(',');
        // Every field line leaves a trailing comma, and this step overwrites the last one with the
        // closing bracket. For example, "...,winter=<null>," becomes "...,winter=<null>]".
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
