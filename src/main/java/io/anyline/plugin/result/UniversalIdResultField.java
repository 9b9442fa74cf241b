/*
 * Groups a TextValues and a DateValue, bound to the JSON keys textValues and dateValue, behind
 * plain accessors. equals and hashCode both use the two fields and treat null on both sides as a
 * match. Both check dateValue before textValues, while toString prints textValues first.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class UniversalIdResultField {
    @Json(name = "textValues")
    private TextValues textValues;
    /**
     * Both fields start null, and nothing here requires either to be set, so either getter can
     * return null.
     */
    @Json(name = "dateValue")
    private DateValue dateValue;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UniversalIdResultField)) {
            return false;
        }
        UniversalIdResultField other = (UniversalIdResultField) o;
        DateValue this$dateValue = this.dateValue;
        DateValue other$dateValue = other.dateValue;
        // dateValue is compared before textValues. Whether each part matches is decided by
        // DateValue.equals and TextValues.equals.
        if (this$dateValue == other$dateValue || (this$dateValue != null && this$dateValue.equals(other$dateValue))) {
            TextValues this$textValues = this.textValues;
            TextValues other$textValues = other.textValues;
            if (this$textValues == other$textValues || (this$textValues != null && this$textValues.equals(other$textValues))) {
                return true;
            }
        }
        return false;
    }

    public DateValue getDateValue() {
        return dateValue;
    }

    public TextValues getTextValues() {
        return textValues;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        DateValue $dateValue = this.dateValue;
        // The hash folds dateValue and then textValues. For example, a dateValue hash of 7 with
        // textValues null gives (1*31+7)*31+0 = 1178.
        result = result * PRIME + ($dateValue == null ? 0 : $dateValue.hashCode());
        TextValues $textValues = this.textValues;
        result = result * PRIME + ($textValues == null ? 0 : $textValues.hashCode());
        return result;
    }

    public void setDateValue(DateValue dateValue) {
        this.dateValue = dateValue;
    }

    public void setTextValues(TextValues textValues) {
        this.textValues = textValues;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(UniversalIdResultField.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("textValues").append('=').append((Object) (this.textValues == null ? "<null>" : this.textValues)).append(',');
        // The last comma appended here becomes the closing bracket in the next step.
        builder.append("dateValue").append('=').append((Object) (this.dateValue == null ? "<null>" : this.dateValue)).append(',');
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
