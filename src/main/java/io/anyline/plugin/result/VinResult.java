/*
 * Holds a single text string bound to the JSON key text, with plain accessors. toString prints the
 * text, and equals and hashCode are based on the text alone.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class VinResult {

    @Json(name = "text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(VinResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("text").append('=').append((Object) (this.text == null ? "<null>" : this.text)).append(',');
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VinResult)) {
            return false;
        }
        VinResult other = (VinResult) o;
        String this$text = this.text;
        String other$text = other.text;
        // Two results are equal when both texts are null or both hold the same characters.
        if (this$text == other$text || (this$text != null && this$text.equals(other$text))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The multiplier 31 is written inline here. A null text gives 1*31+0 = 31; otherwise the
        // hash is 31 plus String.hashCode of the text.
        int result = 1;
        String $text = this.text;
        result = result * 31 + ($text == null ? 0 : $text.hashCode());
        return result;
    }
}
