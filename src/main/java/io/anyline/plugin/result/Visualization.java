/*
 * Carries geometry as nested integer lists under the JSON keys contours, contourPoints and
 * textRect, and each list starts as an empty ArrayList. Getters return the live lists and setters
 * store the caller's list reference, so edits made on either side change this object and its hash.
 * equals and hashCode rely on List equality and hashing, which compare and fold elements in order
 * through every level of nesting.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class Visualization {
    @Json(name = "contours")
    private List<List<Integer>> contours = new ArrayList<>();
    @Json(name = "contourPoints")
    private List<List<List<Integer>>> contourPoints = new ArrayList<>();
    @Json(name = "textRect")
    private List<Integer> textRect = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Visualization)) {
            return false;
        }
        Visualization other = (Visualization) o;
        List<List<Integer>> this$contours = this.contours;
        List<List<Integer>> other$contours = other.contours;
        // An empty list and null are not equal: the == test fails and [].equals(null) is false. So
        // a default object differs from one whose lists were set to null.
        if (this$contours == other$contours || (this$contours != null && this$contours.equals(other$contours))) {
            List<Integer> this$textRect = this.textRect;
            List<Integer> other$textRect = other.textRect;
            if (this$textRect == other$textRect || (this$textRect != null && this$textRect.equals(other$textRect))) {
                List<List<List<Integer>>> this$contourPoints = this.contourPoints;
                List<List<List<Integer>>> other$contourPoints = other.contourPoints;
                if (this$contourPoints == other$contourPoints || (this$contourPoints != null && this$contourPoints.equals(other$contourPoints))) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<List<List<Integer>>> getContourPoints() {
        return contourPoints;
    }

    public List<List<Integer>> getContours() {
        return contours;
    }

    public List<Integer> getTextRect() {
        return textRect;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // With all three lists at their empty defaults, each List.hashCode is 1, giving 1*31+1 =
        // 32, then 32*31+1 = 993, then 993*31+1 = 30784.
        int result = 1;
        List<List<Integer>> $contours = this.contours;
        result = result * PRIME + ($contours == null ? 0 : $contours.hashCode());
        List<Integer> $textRect = this.textRect;
        result = result * PRIME + ($textRect == null ? 0 : $textRect.hashCode());
        List<List<List<Integer>>> $contourPoints = this.contourPoints;
        result = result * PRIME + ($contourPoints == null ? 0 : $contourPoints.hashCode());
        return result;
    }

    /**
     * Because the caller's list is stored as is, later changes to that list, or sharing it between
     * objects, alter equality and hashes. A Visualization used as a map key must keep its lists
     * unchanged.
     */
    public void setContourPoints(List<List<List<Integer>>> contourPoints) {
        this.contourPoints = contourPoints;
    }

    public void setContours(List<List<Integer>> contours) {
        this.contours = contours;
    }

    public void setTextRect(List<Integer> textRect) {
        this.textRect = textRect;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Visualization.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Lists print through their own toString, so nested values appear in bracketed,
        // comma-separated form inside this object's brackets.
        builder.append("contours").append('=').append((Object) (this.contours == null ? "<null>" : this.contours)).append(',');
        builder.append("contourPoints").append('=').append((Object) (this.contourPoints == null ? "<null>" : this.contourPoints)).append(',');
        builder.append("textRect").append('=').append((Object) (this.textRect == null ? "<null>" : this.textRect)).append(',');
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setCharAt(builder.length() - 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
