/*
 * Wraps one nested layout object under the JSON key vehicleRegistrationCertificate for Moshi
 * binding. Equality, hashing and the string form all delegate to that nested object, and a null
 * reference is handled in each.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

public class VehicleRegistrationCertificateConfig {

    @Json(name = "vehicleRegistrationCertificate")
    private LayoutVehicleRegistrationCertificate vehicleRegistrationCertificate;

    public LayoutVehicleRegistrationCertificate getVehicleRegistrationCertificate() {
        return vehicleRegistrationCertificate;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setVehicleRegistrationCertificate(LayoutVehicleRegistrationCertificate vehicleRegistrationCertificate) {
        this.vehicleRegistrationCertificate = vehicleRegistrationCertificate;
    }

    /**
     * Equal when both wrappers hold the same reference, both hold null, or the nested objects
     * report equal; any other argument returns false.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof VehicleRegistrationCertificateConfig)) {
            return false;
        }
        VehicleRegistrationCertificateConfig rhsVehicleRegistrationCertificateConfig = (VehicleRegistrationCertificateConfig) rhs;
        return ((this.vehicleRegistrationCertificate == rhsVehicleRegistrationCertificateConfig.vehicleRegistrationCertificate) || ((this.vehicleRegistrationCertificate != null) && this.vehicleRegistrationCertificate.equals(rhsVehicleRegistrationCertificateConfig.vehicleRegistrationCertificate)));
    }


    /**
     * With the field null the result is 1*31+0 = 31; otherwise it is 31 plus the nested object's
     * hashCode, with int overflow wrapping.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.vehicleRegistrationCertificate == null) ? 0 : this.vehicleRegistrationCertificate.hashCode()));
        return result;
    }

    /**
     * Prints the nested object through its own toString, or <null>, between brackets after the
     * identity hex.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(VehicleRegistrationCertificateConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("vehicleRegistrationCertificate");
        sb.append('=');
        sb.append(((this.vehicleRegistrationCertificate == null) ? "<null>" : this.vehicleRegistrationCertificate));
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }
}
