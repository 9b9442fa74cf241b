/*
 * Holds one recognized text and its integer confidence, which Moshi maps from the JSON keys text
 * and confidence. equals and hashCode compare both fields by value, and toString prints them for
 * debugging.
 */
package io.anyline.plugin.result;

import tostring.ToStringClose;
import tostring.ToStringHead;
import tostring.ToStringTail;
import tostring.ToStringTextField;

import com.squareup.moshi.Json;

public class Latin {

    @Json(name = "text")
    private String text;
    @Json(name = "confidence")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Latin))
            return false;
        Latin rhs = (Latin) o;
        // An Integer is compared by reference first and then by equals, so two separate Integer
        // objects holding the same number still count as equal.
        return (this.text == rhs.text || (this.text != null && this.text.equals(rhs.text))) && (this.confidence == rhs.confidence || (this.confidence != null && this.confidence.equals(rhs.confidence)));
    }

    public Integer getConfidence() {
        return confidence;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // Example: with text null and confidence -1 the hash is 1*31+0 = 31, then 31*31 + (-1) =
        // 960.
        int result = 1;
        result = ((result * 31) + ((this.text == null) ? 0 : this.text.hashCode()));
        result = ((result * 31) + ((this.confidence == null) ? 0 : this.confidence.hashCode()));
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
        ToStringHead.appendClassName(Latin.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("text");
        builder.append('=');
        // text is written first with confidence named next; the value of confidence, the last
        // field, goes through the closing step below.
        ToStringTextField.appendValueAndNextName(builder, text == null ? "<null>" : text, ',', "confidence", '=');
        // A trailing separator is replaced by the closing bracket
        if (ToStringTail.appendLastValue(builder, confidence != null ? confidence : "<null>", ',', 1) == ',') {
            ToStringClose.replaceFromEnd(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
