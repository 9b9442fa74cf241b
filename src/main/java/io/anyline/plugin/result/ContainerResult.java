/*
 * Carries one text string that Moshi reads from the JSON key "text", and prints, compares and
 * hashes instances by that string alone, null included.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class ContainerResult {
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
        sb.append(ContainerResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
        if (!(other instanceof ContainerResult)) {
            return false;
        }
        ContainerResult rhs = ((ContainerResult) other);
        // Equal when both texts are null or String.equals holds. Instances of other classes never
        // match, even one with the same text field, because of the instanceof check.
        return text == rhs.text || (text != null && text.equals(rhs.text));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: text "AB" has String hash 65*31+66 = 2081, so the result is 31 + 2081 = 2112.
        result = result * 31 + (text == null ? 0 : text.hashCode());
        return result;
    }
}
