/*
 * Describes a rectangle by x, y, width and height, held as nullable Integer values that Moshi maps
 * from JSON keys of the same names; a field stays null until set or parsed. No check ties the four
 * values together, so negative or zero sizes pass through unchanged. equals, hashCode and toString
 * each use all four fields and treat null as a value of its own.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class CropRect {
    @Json(name = "height")
    private Integer height;
    @Json(name = "y")
    private Integer y;
    @Json(name = "x")
    private Integer x;
    @Json(name = "width")
    private Integer width;

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(CropRect.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Prints in x, y, width, height order, e.g. [x=10,y=20,width=100,height=50], with each
        // Integer appended as its decimal string.
        sb.append("x").append('=').append(x == null ? "<null>" : x).append(',');
        sb.append("y").append('=').append(y == null ? "<null>" : y).append(',');
        sb.append("width").append('=').append(width == null ? "<null>" : width).append(',');
        sb.append("height").append('=').append(height == null ? "<null>" : height).append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CropRect)) {
            return false;
        }
        CropRect rhs = ((CropRect) other);
        // Integers are compared with equals after the reference check, so separate boxes holding
        // the same number, such as two instances of 500, still match.
        return (x == rhs.x || (x != null && x.equals(rhs.x)))
                && (width == rhs.width || (width != null && width.equals(rhs.width)))
                && (y == rhs.y || (y != null && y.equals(rhs.y)))
                && (height == rhs.height || (height != null && height.equals(rhs.height)));
    }

    @Override
    public int hashCode() {
        // Folds in x, width, y, height order. With x=1, width=2, y=3 and height=4 the running
        // result is 32, 994, 30817, then 955331; with all four null it is 31^4 = 923521.
        int result = 1;
        result = result * 31 + (x == null ? 0 : x.hashCode());
        result = result * 31 + (width == null ? 0 : width.hashCode());
        result = result * 31 + (y == null ? 0 : y.hashCode());
        result = result * 31 + (height == null ? 0 : height.hashCode());
        return result;
    }
}
