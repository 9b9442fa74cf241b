/*
 * Pairs an IdResult with a Visualization under the JSON keys result and visualization, for Moshi
 * to bind. Both fields start null, and the setters replace them directly. equals and hashCode each
 * combine the two fields with null checks and delegate to the fields' own methods. toString nests
 * their string forms after this class name and an identity hash.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class UniversalIdResult {
    @Json(name = "result")
    private IdResult result;
    @Json(name = "visualization")
    private Visualization visualization;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UniversalIdResult)) {
            return false;
        }
        UniversalIdResult other = (UniversalIdResult) o;
        IdResult this$result = this.result;
        IdResult other$result = other.result;
        // result is compared first, then visualization. A null on one side against a non-null on
        // the other is unequal, while null on both sides counts as a match.
        if (this$result == other$result || (this$result != null && this$result.equals(other$result))) {
            Visualization this$visualization = this.visualization;
            Visualization other$visualization = other.visualization;
            if (this$visualization == other$visualization || (this$visualization != null && this$visualization.equals(other$visualization))) {
                return true;
            }
        }
        return false;
    }

    public IdResult getResult() {
        return result;
    }

    public Visualization getVisualization() {
        return visualization;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // The local int named result hides the field result, so the field is read through
        // this.result into $result. With both fields null the hash is 1*31+0 = 31, then 31*31+0 =
        // 961.
        int result = 1;
        IdResult $result = this.result;
        result = result * PRIME + ($result == null ? 0 : $result.hashCode());
        Visualization $visualization = this.visualization;
        result = result * PRIME + ($visualization == null ? 0 : $visualization.hashCode());
        return result;
    }

    public void setResult(IdResult result) {
        this.result = result;
    }

    public void setVisualization(Visualization visualization) {
        this.visualization = visualization;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(UniversalIdResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // A null field prints as <null>; otherwise the nested object's own toString is inserted
        // inline.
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
