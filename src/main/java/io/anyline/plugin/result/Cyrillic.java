/*
 * Pairs a text string with an Integer confidence, which Moshi binds to the JSON keys "text" and
 * "confidence", and prints, compares and hashes instances by both values.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class Cyrillic {

    /**
     * Starts at -1 rather than null, so an instance from the no-argument constructor reports -1
     * until a value is set. setConfidence(null) still stores null, which toString prints as
     * <null>.
     */
    @Json(name = "confidence")
    private Integer confidence = -1;
    @Json(name = "text")
    private String text;

    public Integer getConfidence() {
        return confidence;
    }

    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Cyrillic.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text").append('=').append(text == null ? "<null>" : text).append(',');
        sb.append("confidence").append('=').append(confidence == null ? "<null>" : confidence).append(',');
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
        if (!(other instanceof Cyrillic)) {
            return false;
        }
        Cyrillic rhs = ((Cyrillic) other);
        // Both fields must match, each by reference or equals. An unset confidence of -1 therefore
        // differs from an explicitly nulled one.
        return (text == rhs.text || (text != null && text.equals(rhs.text)))
                && (confidence == rhs.confidence || (confidence != null && confidence.equals(rhs.confidence)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With text null and confidence -1, the result goes 1*31+0 = 31, then 31*31 + (-1) = 960,
        // because an Integer hashes to its own value.
        result = result * 31 + (text == null ? 0 : text.hashCode());
        result = result * 31 + (confidence == null ? 0 : confidence.hashCode());
        return result;
    }

}
