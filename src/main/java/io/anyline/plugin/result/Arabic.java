/*
 * Carries one text reading and its integer confidence as JSON-mapped fields, compared, hashed and
 * printed by value.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class Arabic {

    @Json(name = "text")
    private String text;
    @Json(name = "confidence")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof Arabic) == false) {
            return false;
        }
        Arabic rhs = ((Arabic) obj);
        return ((((text == rhs.text)||((text!= null)&&text.equals(rhs.text)))&&(((confidence == rhs.confidence)||((confidence!= null)&&confidence.equals(rhs.confidence)))))&&true);
    }

    public Integer getConfidence() {
        return confidence;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // Mixes text first and confidence second, so null text with confidence 90 gives (0 + 31) *
        // 31 + 90 = 1051.
        return ((((text == null) ? 0 :text.hashCode())+31)*31)+((confidence == null) ? 0 :confidence.hashCode());
    }

    /**
     * Accepts null, which equals treats as matching only null and hashCode counts as 0.
     */
    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Arabic.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text");
        sb.append('=');
        // A null field prints as the marker <null> instead of the word null.
        sb.append((text == null)?"<null>":text);
        sb.append(',');
        sb.append("confidence");
        sb.append('=');
        sb.append((confidence == null)?"<null>":confidence);
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length()-1) == ',') {
            sb.setCharAt(sb.length()-1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
