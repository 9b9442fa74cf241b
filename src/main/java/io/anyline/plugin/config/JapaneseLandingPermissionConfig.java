/*
 * Groups five per-field scan settings for a Japanese landing permission, each a
 * JapaneseLandingPermissionConfigFieldOption bound to its JSON key by @Json. The empty constructor
 * leaves all five fields null, so a field missing from the input stays null until a setter fills
 * it. toString, hashCode and equals each visit every field. They pass each non-null value to the
 * field option's own toString, hashCode and equals.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

public class JapaneseLandingPermissionConfig {

    /**
     * Config for scanning the date of issue
     */
    @Json(name = "dateOfIssue")
    private JapaneseLandingPermissionConfigFieldOption dateOfIssue;

    /**
     * Config for scanning the date of expiry
     */
    @Json(name = "dateOfExpiry")
    private JapaneseLandingPermissionConfigFieldOption dateOfExpiry;

    /**
     * Config for scanning the status
     */
    @Json(name = "status")
    private JapaneseLandingPermissionConfigFieldOption status;

    /**
     * Config for scanning the duration
     */
    @Json(name = "duration")
    private JapaneseLandingPermissionConfigFieldOption duration;

    /**
     * Config for scanning the airport
     */
    @Json(name = "airport")
    private JapaneseLandingPermissionConfigFieldOption airport;

    /**
     * Sets no defaults, unlike the other config classes here, so every getter returns null on a
     * new object.
     */
    public JapaneseLandingPermissionConfig() {
    }

    /**
     * Returns the stored option by reference; callers must check it for null before use.
     */
    public JapaneseLandingPermissionConfigFieldOption getAirport() {
        return airport;
    }

    public JapaneseLandingPermissionConfigFieldOption getDateOfExpiry() {
        return dateOfExpiry;
    }

    public JapaneseLandingPermissionConfigFieldOption getDateOfIssue() {
        return dateOfIssue;
    }

    public JapaneseLandingPermissionConfigFieldOption getDuration() {
        return duration;
    }

    public JapaneseLandingPermissionConfigFieldOption getStatus() {
        return status;
    }

    /**
     * Stores the reference without checks; passing null clears the field again.
     */
    public void setAirport(JapaneseLandingPermissionConfigFieldOption airport) {
        this.airport = airport;
    }

    public void setDateOfExpiry(JapaneseLandingPermissionConfigFieldOption dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDateOfIssue(JapaneseLandingPermissionConfigFieldOption dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDuration(JapaneseLandingPermissionConfigFieldOption duration) {
        this.duration = duration;
    }

    public void setStatus(JapaneseLandingPermissionConfigFieldOption status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // After the class name and identity hash, a new object prints
        // [dateOfIssue=<null>,dateOfExpiry=<null>,status=<null>,duration=<null>,airport=<null>].
        sb.append(JapaneseLandingPermissionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("dateOfIssue");
        sb.append('=');
        sb.append(((this.dateOfIssue == null)?"<null>":this.dateOfIssue));
        sb.append(',');
        sb.append("dateOfExpiry");
        sb.append('=');
        sb.append(((this.dateOfExpiry == null)?"<null>":this.dateOfExpiry));
        sb.append(',');
        sb.append("status");
        sb.append('=');
        sb.append(((this.status == null)?"<null>":this.status));
        sb.append(',');
        sb.append("duration");
        sb.append('=');
        sb.append(((this.duration == null)?"<null>":this.duration));
        sb.append(',');
        sb.append("airport");
        sb.append('=');
        sb.append(((this.airport == null)?"<null>":this.airport));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order duration, dateOfExpiry, dateOfIssue, status, airport;
        // with all of them null each step adds 0, so a new object hashes to 31 to the fifth power,
        // 28629151.
        int result = 1;
        result = ((result* 31)+((this.duration == null)? 0 :this.duration.hashCode()));
        result = ((result* 31)+((this.dateOfExpiry == null)? 0 :this.dateOfExpiry.hashCode()));
        result = ((result* 31)+((this.dateOfIssue == null)? 0 :this.dateOfIssue.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.airport == null)? 0 :this.airport.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Rejects null and other types; each of the five fields must then hold the same reference,
        // both null counting as a match, or be equal by the option type's equals.
        if ((other instanceof JapaneseLandingPermissionConfig) == false) {
            return false;
        }
        JapaneseLandingPermissionConfig rhs = ((JapaneseLandingPermissionConfig) other);
        // Reads the same five fields as hashCode, so objects that compare equal also hash alike as
        // long as the option type keeps its own equals and hashCode consistent.
        return ((((((this.duration == rhs.duration)||((this.duration!= null)&&this.duration.equals(rhs.duration)))&&((this.dateOfExpiry == rhs.dateOfExpiry)||((this.dateOfExpiry!= null)&&this.dateOfExpiry.equals(rhs.dateOfExpiry))))&&((this.dateOfIssue == rhs.dateOfIssue)||((this.dateOfIssue!= null)&&this.dateOfIssue.equals(rhs.dateOfIssue))))&&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status))))&&((this.airport == rhs.airport)||((this.airport!= null)&&this.airport.equals(rhs.airport))));
    }

}
