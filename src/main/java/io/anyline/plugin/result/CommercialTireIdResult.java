/*
 * Wraps a single nullable text value that Moshi binds to the JSON key "text", with toString,
 * equals and hashCode all based on that one field.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class CommercialTireIdResult {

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
        StringBuilder sb = new StringBuilder();
        sb.append(CommercialTireIdResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Once the trailing comma is replaced, the output reads e.g.
        // ...CommercialTireIdResult@<hex>[text=ABC], or [text=<null>] when text is unset.
        sb.append("text").append('=').append(text == null ? "<null>" : text).append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CommercialTireIdResult)) {
            return false;
        }
        CommercialTireIdResult rhs = ((CommercialTireIdResult) other);
        // Two null texts count as equal; a null and a non-null text never do.
        return text == rhs.text || (text != null && text.equals(rhs.text));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Null text hashes to 1*31+0 = 31, and "a" hashes to 31+97 = 128.
        result = result * 31 + (text == null ? 0 : text.hashCode());
        return result;
    }

}
