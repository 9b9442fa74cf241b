/*
 * Holds five JapaneseLandingPermissionResultField values that Moshi maps from the JSON keys named
 * in the @Json annotations, with plain getters and setters. equals and hashCode both use all five
 * fields, so two results match only when each field matches or is null on both sides, and equal
 * results hash alike. toString builds a one-line dump of the class name, identity hash and every
 * field, with null fields written as <null>.
 */
package io.anyline.plugin.result;

import tostring.ToStringClose;
import tostring.ToStringHead;
import tostring.ToStringObjectField;
import tostring.ToStringTail;

import com.squareup.moshi.Json;

public class JlpResult {

    @Json(name = "airport")
    private JapaneseLandingPermissionResultField airport;
    @Json(name = "dateOfExpiry")
    private JapaneseLandingPermissionResultField dateOfExpiry;
    @Json(name = "dateOfIssue")
    private JapaneseLandingPermissionResultField dateOfIssue;
    @Json(name = "duration")
    private JapaneseLandingPermissionResultField duration;
    @Json(name = "status")
    private JapaneseLandingPermissionResultField status;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(o instanceof JlpResult))
            return false;
        JlpResult rhs = (JlpResult) o;
        // A field matches when both references are the same, which covers both being null, or when
        // the non-null left value's equals accepts the right one. Fields are checked in the order
        // duration, dateOfExpiry, dateOfIssue, airport, status, and && stops at the first
        // mismatch.
        return (this.duration == rhs.duration || (this.duration != null && this.duration.equals(rhs.duration))) && (this.dateOfExpiry == rhs.dateOfExpiry || (this.dateOfExpiry != null && this.dateOfExpiry.equals(rhs.dateOfExpiry))) && (this.dateOfIssue == rhs.dateOfIssue || (this.dateOfIssue != null && this.dateOfIssue.equals(rhs.dateOfIssue))) && (this.airport == rhs.airport || (this.airport != null && this.airport.equals(rhs.airport))) && (this.status == rhs.status || (this.status != null && this.status.equals(rhs.status)));
    }

    public JapaneseLandingPermissionResultField getAirport() {
        return airport;
    }

    public JapaneseLandingPermissionResultField getDateOfExpiry() {
        return dateOfExpiry;
    }

    public JapaneseLandingPermissionResultField getDateOfIssue() {
        return dateOfIssue;
    }

    public JapaneseLandingPermissionResultField getDuration() {
        return duration;
    }

    public JapaneseLandingPermissionResultField getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Each step computes result*31 + fieldHash, with 0 for a null field. With all five fields
        // null the value goes 1, 31, 961, 29791, 923521, 28629151. This uses the same five fields
        // that equals compares, which keeps equal objects hashing equally.
        int result = 1;
        result = ((result * 31) + ((this.duration == null) ? 0 : this.duration.hashCode()));
        result = ((result * 31) + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode()));
        result = ((result * 31) + ((this.dateOfIssue == null) ? 0 : this.dateOfIssue.hashCode()));
        result = ((result * 31) + ((this.airport == null) ? 0 : this.airport.hashCode()));
        result = ((result * 31) + ((this.status == null) ? 0 : this.status.hashCode()));
        return result;
    }

    public void setAirport(JapaneseLandingPermissionResultField airport) {
        this.airport = airport;
    }

    public void setDateOfExpiry(JapaneseLandingPermissionResultField dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDateOfIssue(JapaneseLandingPermissionResultField dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDuration(JapaneseLandingPermissionResultField duration) {
        this.duration = duration;
    }

    public void setStatus(JapaneseLandingPermissionResultField status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The prefix ends with System.identityHashCode in hex, so two instances that are equal by
        // equals usually still print differently.
        ToStringHead.appendClassName(JlpResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("airport");
        builder.append('=');
        // Null fields are passed as the text <null>. The printed order is airport, dateOfExpiry,
        // dateOfIssue, duration, status, which differs from the order equals uses.
        ToStringObjectField.appendValueAndNextName(builder, airport == null ? "<null>" : airport, ',', "dateOfExpiry", '=');
        ToStringObjectField.appendValueAndNextName(builder, dateOfExpiry == null ? "<null>" : dateOfExpiry, ',', "dateOfIssue", '=');
        ToStringObjectField.appendValueAndNextName(builder, dateOfIssue == null ? "<null>" : dateOfIssue, ',', "duration", '=');
        ToStringObjectField.appendValueAndNextName(builder, duration == null ? "<null>" : duration, ',', "status", '=');
        // A trailing separator is replaced by the closing bracket
        if (ToStringTail.appendLastValue(builder, status != null ? status : "<null>", ',', 1) == ',') {
            ToStringClose.replaceFromEnd(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
