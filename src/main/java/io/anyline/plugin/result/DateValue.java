/*
 * Carries one date reading: year, month and day numbers, raw and formatted text, and a confidence
 * score, each mapped to a JSON key by Moshi's @Json annotation. All six fields are mutable through
 * plain getters and setters. equals, hashCode and toString each walk the same six fields, so a
 * field added here must be added to all three.
 */
package io.anyline.plugin.result;

import util.SeparatorWriter;
import util.ObjectHeaderWriter;
import util.ClosingWriter;
import util.ObjectValueWriter;
import util.StringValueWriter;

import com.squareup.moshi.Json;

public class DateValue {
    @Json(name = "year")
    private Integer year;

    @Json(name = "month")
    private Integer month;

    @Json(name = "day")
    private Integer day;

    @Json(name = "text")
    private String text;

    @Json(name = "formattedText")
    private String formattedText;

    /**
     * Set to -1 when an instance is made with new, so an unassigned confidence reads as -1 rather
     * than null; the setter can still store null, which toString prints as <null>.
     */
    @Json(name = "confidence")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DateValue)) {
            return false;
        } else {
            DateValue that = (DateValue) other;
            // Each field matches when both references are the same (both null included) or this
            // side is non-null and equal by value, so null never equals a number, while two
            // distinct boxed 3s for month do match.
            return (this.month == that.month || this.month != null && this.month.equals(that.month)) && (this.year == that.year || this.year != null && this.year.equals(that.year)) && (this.confidence == that.confidence || this.confidence != null && this.confidence.equals(that.confidence)) && (this.formattedText == that.formattedText || this.formattedText != null && this.formattedText.equals(that.formattedText)) && (this.text == that.text || this.text != null && this.text.equals(that.text)) && (this.day == that.day || this.day != null && this.day.equals(that.day));
        }
    }

    public Integer getConfidence() {
        return this.confidence;
    }

    public Integer getDay() {
        return this.day;
    }

    public String getFormattedText() {
        return this.formattedText;
    }

    public Integer getMonth() {
        return this.month;
    }

    public String getText() {
        return this.text;
    }

    public Integer getYear() {
        return this.year;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields equals compares, null counting as 0, so equal objects hash
        // alike; with every field null except the default confidence -1 the steps run 31, 961,
        // 29790, 923490, 28628190 and end at 887473890.
        int result = 1;
        result = 31 * result + (this.month == null ? 0 : this.month.hashCode());
        result = 31 * result + (this.year == null ? 0 : this.year.hashCode());
        result = 31 * result + (this.confidence == null ? 0 : this.confidence.hashCode());
        result = 31 * result + (this.formattedText == null ? 0 : this.formattedText.hashCode());
        result = 31 * result + (this.text == null ? 0 : this.text.hashCode());
        result = 31 * result + (this.day == null ? 0 : this.day.hashCode());
        return result;
    }

    /**
     * Every setter changes a field that equals and hashCode read, so an instance should not be
     * changed while it is a HashMap key or HashSet element, or lookups will miss it.
     */
    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setFormattedText(String formattedText) {
        this.formattedText = formattedText;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Lists every field as name=value inside brackets
        ObjectHeaderWriter.write(DateValue.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Only the first name and '=' are appended directly; each later writer call receives the
        // current value with the next field's name, so this chain of calls fixes the printed
        // order.
        builder.append("year");
        builder.append('=');
        ObjectValueWriter.write(builder, this.year == null ? "<null>" : this.year, ',', "month", '=');
        ObjectValueWriter.write(builder, this.month == null ? "<null>" : this.month, ',', "day", '=');
        ObjectValueWriter.write(builder, this.day == null ? "<null>" : this.day, ',', "text", '=');
        StringValueWriter.write(builder, this.text == null ? "<null>" : this.text, ',', "formattedText", '=');
        StringValueWriter.write(builder, this.formattedText == null ? "<null>" : this.formattedText, ',', "confidence", '=');
        // A null confidence becomes the text <null> before the call; a returned ',' hands the
        // closing bracket to ClosingWriter, any other character appends ']' here.
        if (SeparatorWriter.write(builder, this.confidence != null ? this.confidence : "<null>", ',', 1) == ',') {
            ClosingWriter.write(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
