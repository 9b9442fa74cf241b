/*
 * Holds one vehicle-registration text value and its Integer confidence, bound by Moshi @Json to
 * the keys text and confidence. Unlike TireSizeResultField, confidence starts at -1 instead of
 * null. equals and hashCode both use the two fields with null checks, and toString prints them.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class VehicleRegistrationCertificateResultField {
    @Json(name = "text")
    private String text;
    @Json(name = "confidence")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VehicleRegistrationCertificateResultField)) {
            return false;
        }
        VehicleRegistrationCertificateResultField other = (VehicleRegistrationCertificateResultField) o;
        String this$text = this.text;
        String other$text = other.text;
        if (this$text == other$text || (this$text != null && this$text.equals(other$text))) {
            Integer this$confidence = this.confidence;
            Integer other$confidence = other.confidence;
            // Integer.equals compares values, so two separately boxed -1 values match even when ==
            // on them would be false.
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
        // With the default -1 and text null, the first step gives 1*31+0 = 31 and the second gives
        // 31*31 + Integer.hashCode(-1) = 961 - 1 = 960.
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
        builder.append(VehicleRegistrationCertificateResultField.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
