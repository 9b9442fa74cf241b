/*
 * Wraps a single text value bound to the JSON key "text" through Moshi's @Json. equals and
 * hashCode are value-based on that one field, and toString gives a debug form.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TireMakeResult {

    @Json(name = "text")
    private String text;

    /**
     * Equal when both texts are null or are equal strings; a null text never equals a non-null
     * one.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TireMakeResult)) {
            return false;
        }
        TireMakeResult rhs = ((TireMakeResult) other);
        if ((this.text == rhs.text || (this.text != null && this.text.equals(rhs.text)))) {
            return true;
        }
        return false;
    }

    public String getText() {
        return text;
    }

    /**
     * A single fold step from 1: a null text gives 1*31+0 = 31, and text "a" gives 31+97 = 128.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.text == null)? 0 :this.text.hashCode()));
        return result;
    }

    public void setText(final String text) {
        this.text = text;
    }

    /**
     * Yields the class name, @, the identity hash in hex, then [text=...], with null shown as
     * <null>. The lone trailing comma becomes the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TireMakeResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text");
        sb.append('=');
        sb.append(((this.text == null)?"<null>":this.text));
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
