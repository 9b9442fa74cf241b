/*
 * Holds, per document kind, lists of allowed layout strings that Moshi maps from the JSON keys
 * mrz, drivingLicense, idFront and insuranceCard through the @Json annotations. The constructor
 * starts every list empty. The getters and setters hand out and take in the lists by reference.
 * toString, hashCode and equals all read the same four fields and treat a null list as a value of
 * its own.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class AllowedLayouts {

    /**
     * MRZ allowed formats
     */
    @Json(name = "mrz")
    private List<String> mrz;

    /**
     * Driving license allowed formats
     */
    @Json(name = "drivingLicense")
    private List<String> drivingLicense;

    /**
     * ID allowed formats
     */
    @Json(name = "idFront")
    private List<String> idFront;

    /**
     * Insurance card allowed formats
     */
    @Json(name = "insuranceCard")
    private List<String> insuranceCard;

    /**
     * Each list starts empty rather than null, so a caller can add to a getter's result at once;
     * when the object is built through this constructor, keys missing from the input keep these
     * empty lists.
     */
    public AllowedLayouts() {
        this.mrz = new ArrayList<>();
        this.drivingLicense = new ArrayList<>();
        this.idFront = new ArrayList<>();
        this.insuranceCard = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object and its
     * hashCode; the same holds for the other three getters.
     */
    public List<String> getDrivingLicense() {
        return drivingLicense;
    }

    public List<String> getIdFront() {
        return idFront;
    }

    public List<String> getInsuranceCard() {
        return insuranceCard;
    }

    public List<String> getMrz() {
        return mrz;
    }

    /**
     * Stores the given reference as is; null is accepted and then shows as <null> in toString,
     * counts as 0 in hashCode and matches only another null in equals.
     */
    public void setDrivingLicense(List<String> drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setIdFront(List<String> idFront) {
        this.idFront = idFront;
    }

    public void setInsuranceCard(List<String> insuranceCard) {
        this.insuranceCard = insuranceCard;
    }

    public void setMrz(List<String> mrz) {
        this.mrz = mrz;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Begins with the class name, '@' and the identity hash in hex, so two equal objects still
        // print differently; each field then adds name=value and a comma, and the last comma
        // becomes ']', e.g. [mrz=[],drivingLicense=[],idFront=[],insuranceCard=[]] for a new
        // instance.
        sb.append(AllowedLayouts.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("mrz");
        sb.append('=');
        sb.append(((this.mrz == null) ? "<null>" : this.mrz));
        sb.append(',');
        sb.append("drivingLicense");
        sb.append('=');
        sb.append(((this.drivingLicense == null) ? "<null>" : this.drivingLicense));
        sb.append(',');
        sb.append("idFront");
        sb.append('=');
        sb.append(((this.idFront == null) ? "<null>" : this.idFront));
        sb.append(',');
        sb.append("insuranceCard");
        sb.append('=');
        sb.append(((this.insuranceCard == null) ? "<null>" : this.insuranceCard));
        sb.append(',');
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines the four lists by the 31-based scheme; for a new instance each empty list
        // hashes to 1, giving 32, 993, 30784 and finally 954305.
        int result = 1;
        result = ((result * 31) + ((this.mrz == null) ? 0 : this.mrz.hashCode()));
        result = ((result * 31) + ((this.idFront == null) ? 0 : this.idFront.hashCode()));
        result = ((result * 31) + ((this.insuranceCard == null) ? 0 : this.insuranceCard.hashCode()));
        result = ((result * 31) + ((this.drivingLicense == null) ? 0 : this.drivingLicense.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also rejects a null argument; each field then matches when both sides hold
        // the same reference, both null included, or when this side's list equals the other's
        // element by element.
        if (!(other instanceof AllowedLayouts)) {
            return false;
        }
        AllowedLayouts rhs = ((AllowedLayouts) other);
        return (((((this.mrz == rhs.mrz) || ((this.mrz != null) && this.mrz.equals(rhs.mrz)))
                && ((this.idFront == rhs.idFront) || ((this.idFront != null) && this.idFront.equals(rhs.idFront))))
                && ((this.insuranceCard == rhs.insuranceCard) || ((this.insuranceCard != null) && this.insuranceCard.equals(rhs.insuranceCard))))
                && ((this.drivingLicense == rhs.drivingLicense) || ((this.drivingLicense != null) && this.drivingLicense.equals(rhs.drivingLicense))));
    }

}
