/*
 * Holds one recognized tire-size value: a text string plus an optional Integer confidence, which
 * Moshi @Json binds from the keys text and confidence. Getters and setters pass values through
 * unchanged. equals and hashCode both use the two fields, and toString prints them.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TireSizeResultField {
    @Json(name = "text")
    private String text;
    @Json(name = "confidence")
    private Integer confidence;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TireSizeResultField)) {
            return false;
        }
        TireSizeResultField other = (TireSizeResultField) o;
        String this$text = this.text;
        String other$text = other.text;
        // Two null texts match, and a non-null text is compared with String.equals, so only the
        // characters matter.
        if (this$text == other$text || (this$text != null && this$text.equals(other$text))) {
            Integer this$confidence = this.confidence;
            Integer other$confidence = other.confidence;
            if (this$confidence == other$confidence || (this$confidence != null && this$confidence.equals(other$confidence))) {
                return true;
            }
        }
        return false;
    }

    public Integer getConfidence() {
        return confidence;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        String $text = this.text;
        result = result * PRIME + ($text == null ? 0 : $text.hashCode());
        Integer $confidence = this.confidence;
        result = result * PRIME + ($confidence == null ? 0 : $confidence.hashCode());
        return result;
    }

    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TireSizeResultField.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("text").append('=').append((Object) (this.text == null ? "<null>" : this.text)).append(',');
        builder.append("confidence").append('=').append((Object) (this.confidence == null ? "<null>" : this.confidence)).append(',');
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
