/*
 * Pairs a VrcResult with a Visualization under the JSON keys result and visualization, for Moshi
 * to bind. Both fields start null, and the setters store the given references as they are. equals
 * checks result and then visualization, and either both null or equal values count as a match.
 * hashCode folds the same two fields in the same order, and toString prints them after the class
 * name and identity hash.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class VehicleRegistrationCertificateResult {
    @Json(name = "result")
    private VrcResult result;
    @Json(name = "visualization")
    private Visualization visualization;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VehicleRegistrationCertificateResult)) {
            return false;
        }
        VehicleRegistrationCertificateResult other = (VehicleRegistrationCertificateResult) o;
        VrcResult this$result = this.result;
        VrcResult other$result = other.result;
        // A null result on one side against a non-null on the other fails here. Two nulls pass on
        // to the visualization check.
        if (this$result == other$result || (this$result != null && this$result.equals(other$result))) {
            Visualization this$visualization = this.visualization;
            Visualization other$visualization = other.visualization;
            if (this$visualization == other$visualization || (this$visualization != null && this$visualization.equals(other$visualization))) {
                return true;
            }
        }
        return false;
    }

    public VrcResult getResult() {
        return result;
    }

    public Visualization getVisualization() {
        return visualization;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // The local int result hides the field of the same name, so the field is read through
        // this.result. With both fields null the hash is 31, then 961.
        int result = 1;
        VrcResult $result = this.result;
        result = result * PRIME + ($result == null ? 0 : $result.hashCode());
        Visualization $visualization = this.visualization;
        result = result * PRIME + ($visualization == null ? 0 : $visualization.hashCode());
        return result;
    }

    public void setResult(VrcResult result) {
        this.result = result;
    }

    public void setVisualization(Visualization visualization) {
        this.visualization = visualization;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The identity hash in this prefix differs between equal objects, so the printed form is
        // not a reliable way to compare values.
        builder.append(VehicleRegistrationCertificateResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("result").append('=').append((Object) (this.result == null ? "<null>" : this.result)).append(',');
        builder.append("visualization").append('=').append((Object) (this.visualization == null ? "<null>" : this.visualization)).append(',');
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
