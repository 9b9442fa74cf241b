/*
 * Pairs a text value with an Integer confidence under the JSON keys text and confidence, bound by
 * Moshi; equals, hashCode and toString each cover both fields.
 */
package io.anyline.plugin.result;

import util.SeparatorWriter;
import util.ObjectHeaderWriter;
import util.ClosingWriter;
import util.StringValueWriter;

import com.squareup.moshi.Json;

public class JapaneseLandingPermissionResultField {
    @Json(name = "text")
    private String text;

    /**
     * Starts at -1 when built with new; the setter accepts null, which toString then prints as
     * <null>.
     */
    @Json(name = "confidence")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof JapaneseLandingPermissionResultField)) {
            return false;
        }
        JapaneseLandingPermissionResultField that = (JapaneseLandingPermissionResultField) other;
        // Text and confidence must both match, each as two nulls, the same reference or equal
        // values, so text "A" with confidence -1 differs from text "A" with confidence null.
        return (this.text == that.text || this.text != null && this.text.equals(that.text)) && (this.confidence == that.confidence || this.confidence != null && this.confidence.equals(that.confidence));
    }

    public Integer getConfidence() {
        return this.confidence;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        // With text null and the default confidence -1, the hash is 31 after the text step and
        // 31*31 - 1 = 960 at the end.
        int result = 1;
        result = 31 * result + (this.text == null ? 0 : this.text.hashCode());
        result = 31 * result + (this.confidence == null ? 0 : this.confidence.hashCode());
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
        // Lists every field as name=value inside brackets
        ObjectHeaderWriter.write(JapaneseLandingPermissionResultField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("text");
        builder.append('=');
        // The text value, or <null> when absent, goes to the writer together with the next field's
        // name, confidence.
        StringValueWriter.write(builder, this.text == null ? "<null>" : this.text, ',', "confidence", '=');
        if (SeparatorWriter.write(builder, this.confidence != null ? this.confidence : "<null>", ',', 1) == ',') {
            ClosingWriter.write(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
