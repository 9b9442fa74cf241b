/*
 * Holds a meter reading as three strings, value, unit and position, which Moshi maps from JSON
 * keys of the same names. Every field starts null. equals and hashCode compare all three strings
 * by content, and toString prints them for logging.
 */
package io.anyline.plugin.result;

import tostring.ToStringHead;
import tostring.ToStringClose;
import tostring.ToStringLastField;
import tostring.ToStringTextField;

import com.squareup.moshi.Json;

public class MeterResult {

    @Json(name = "value")
    private String value;
    @Json(name = "unit")
    private String unit;
    @Json(name = "position")
    private String position;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof MeterResult))
            return false;
        MeterResult rhs = (MeterResult) o;
        // Fields are compared in the order unit, position, value. Each matches when both sides are
        // null or the strings are equal by content.
        return (this.unit == rhs.unit || (this.unit != null && this.unit.equals(rhs.unit))) && (this.position == rhs.position || (this.position != null && this.position.equals(rhs.position))) && (this.value == rhs.value || (this.value != null && this.value.equals(rhs.value)));
    }

    public String getPosition() {
        return position;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // With all fields null the hash goes 1, 31, 961, 29791. Fields are folded in the same
        // order equals checks them, so equal readings hash alike.
        int result = 1;
        result = ((result * 31) + ((this.unit == null) ? 0 : this.unit.hashCode()));
        result = ((result * 31) + ((this.position == null) ? 0 : this.position.hashCode()));
        result = ((result * 31) + ((this.value == null) ? 0 : this.value.hashCode()));
        return result;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The printed order is value, unit, position, which differs from the comparison order. The
        // hex identity hash means two equal readings usually print differently.
        ToStringHead.appendClassName(MeterResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("value");
        builder.append('=');
        ToStringTextField.appendValueAndNextName(builder, value == null ? "<null>" : value, ',', "unit", '=');
        ToStringTextField.appendValueAndNextName(builder, unit == null ? "<null>" : unit, ',', "position", '=');
        // A trailing separator is replaced by the closing bracket
        if (ToStringLastField.appendLastValue(builder, position != null ? position : "<null>", ',', 1) == ',') {
            ToStringClose.replaceFromEnd(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
