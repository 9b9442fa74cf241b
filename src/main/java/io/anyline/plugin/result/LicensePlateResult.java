/*
 * Holds a recognized license plate's text, its country string and an optional Area, which Moshi
 * maps from the JSON keys plateText, country and area. The nested Area enum lists the US states,
 * the District of Columbia, American Samoa, Guam and Puerto Rico. Each constant carries a label
 * equal to its @Json name, so one string serves for JSON, for toString and for lookup through
 * fromValue. equals and hashCode use all three fields. toString prints country, area and plateText
 * in that order.
 */
package io.anyline.plugin.result;

import tostring.ToStringHead;
import tostring.ToStringClose;
import tostring.ToStringLastField;
import tostring.ToStringObjectField;
import tostring.ToStringTextField;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class LicensePlateResult {


    @com.squareup.moshi.Json(name = "area")
    private LicensePlateResult.Area area;
    @com.squareup.moshi.Json(name = "country")
    private String country = "";
    @Json(name = "plateText")
    private String plateText = "";

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LicensePlateResult))
            return false;
        LicensePlateResult rhs = (LicensePlateResult) o;
        // Area is an enum, so the == check already decides the case where both areas are non-null.
        // The equals fallback only changes the outcome for the two String fields, which compare by
        // content.
        return (this.area == rhs.area || (this.area != null && this.area.equals(rhs.area))) && (this.country == rhs.country || (this.country != null && this.country.equals(rhs.country))) && (this.plateText == rhs.plateText || (this.plateText != null && this.plateText.equals(rhs.plateText)));
    }

    public LicensePlateResult.Area getArea() {
        return area;
    }

    public String getCountry() {
        return country;
    }

    public String getPlateText() {
        return plateText;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // An enum's hashCode is the identity-based Object hash, so this value can differ between
        // JVM runs even for the same area, while the strings hash by content. Example: with area
        // null and both strings empty ("".hashCode() is 0), the hash goes 1, 31, 961, 29791.
        result = ((result * 31) + ((this.area == null) ? 0 : this.area.hashCode()));
        result = ((result * 31) + ((this.country == null) ? 0 : this.country.hashCode()));
        result = ((result * 31) + ((this.plateText == null) ? 0 : this.plateText.hashCode()));
        return result;
    }

    public void setArea(LicensePlateResult.Area area) {
        this.area = area;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPlateText(String plateText) {
        this.plateText = plateText;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHead.appendClassName(LicensePlateResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // The printed order is country, area, plateText, which is not the order the fields are
        // declared or compared in.
        builder.append("country");
        builder.append('=');
        ToStringTextField.appendValueAndNextName(builder, country == null ? "<null>" : country, ',', "area", '=');
        ToStringObjectField.appendValueAndNextName(builder, area == null ? "<null>" : area, ',', "plateText", '=');
        // A trailing separator is replaced by the closing bracket
        if (ToStringLastField.appendLastValue(builder, plateText != null ? plateText : "<null>", ',', 1) == ',') {
            ToStringClose.replaceFromEnd(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    public enum Area {

        @com.squareup.moshi.Json(name = "Alabama")
        ALABAMA("Alabama"),
        @com.squareup.moshi.Json(name = "Alaska")
        ALASKA("Alaska"),
        @com.squareup.moshi.Json(name = "American Samoa")
        AMERICAN_SAMOA("American Samoa"),
        @com.squareup.moshi.Json(name = "Arizona")
        ARIZONA("Arizona"),
        @com.squareup.moshi.Json(name = "Arkansas")
        ARKANSAS("Arkansas"),
        @com.squareup.moshi.Json(name = "California")
        CALIFORNIA("California"),
        @com.squareup.moshi.Json(name = "Colorado")
        COLORADO("Colorado"),
        @com.squareup.moshi.Json(name = "Connecticut")
        CONNECTICUT("Connecticut"),
        @com.squareup.moshi.Json(name = "Delaware")
        DELAWARE("Delaware"),
        @com.squareup.moshi.Json(name = "District of Columbia")
        DISTRICT_OF_COLUMBIA("District of Columbia"),
        @com.squareup.moshi.Json(name = "Florida")
        FLORIDA("Florida"),
        @com.squareup.moshi.Json(name = "Georgia")
        GEORGIA("Georgia"),
        @com.squareup.moshi.Json(name = "Guam")
        GUAM("Guam"),
        @com.squareup.moshi.Json(name = "Hawaii")
        HAWAII("Hawaii"),
        @com.squareup.moshi.Json(name = "Idaho")
        IDAHO("Idaho"),
        @com.squareup.moshi.Json(name = "Illinois")
        ILLINOIS("Illinois"),
        @com.squareup.moshi.Json(name = "Indiana")
        INDIANA("Indiana"),
        @com.squareup.moshi.Json(name = "Iowa")
        IOWA("Iowa"),
        @com.squareup.moshi.Json(name = "Kansas")
        KANSAS("Kansas"),
        @com.squareup.moshi.Json(name = "Kentucky")
        KENTUCKY("Kentucky"),
        @com.squareup.moshi.Json(name = "Louisiana")
        LOUISIANA("Louisiana"),
        @com.squareup.moshi.Json(name = "Maine")
        MAINE("Maine"),
        @com.squareup.moshi.Json(name = "Maryland")
        MARYLAND("Maryland"),
        @com.squareup.moshi.Json(name = "Massachusetts")
        MASSACHUSETTS("Massachusetts"),
        @com.squareup.moshi.Json(name = "Michigan")
        MICHIGAN("Michigan"),
        @com.squareup.moshi.Json(name = "Minnesota")
        MINNESOTA("Minnesota"),
        @com.squareup.moshi.Json(name = "Mississippi")
        MISSISSIPPI("Mississippi"),
        @com.squareup.moshi.Json(name = "Missouri")
        MISSOURI("Missouri"),
        @com.squareup.moshi.Json(name = "Montana")
        MONTANA("Montana"),
        @com.squareup.moshi.Json(name = "Nebraska")
        NEBRASKA("Nebraska"),
        @com.squareup.moshi.Json(name = "Nevada")
        NEVADA("Nevada"),
        @com.squareup.moshi.Json(name = "New Hampshire")
        NEW_HAMPSHIRE("New Hampshire"),
        @com.squareup.moshi.Json(name = "New Jersey")
        NEW_JERSEY("New Jersey"),
        @com.squareup.moshi.Json(name = "New Mexico")
        NEW_MEXICO("New Mexico"),
        @com.squareup.moshi.Json(name = "New York")
        NEW_YORK("New York"),
        @com.squareup.moshi.Json(name = "North Carolina")
        NORTH_CAROLINA("North Carolina"),
        @com.squareup.moshi.Json(name = "North Dakota")
        NORTH_DAKOTA("North Dakota"),
        @com.squareup.moshi.Json(name = "Ohio")
        OHIO("Ohio"),
        @com.squareup.moshi.Json(name = "Oklahoma")
        OKLAHOMA("Oklahoma"),
        @com.squareup.moshi.Json(name = "Oregon")
        OREGON("Oregon"),
        @com.squareup.moshi.Json(name = "Pennsylvania")
        PENNSYLVANIA("Pennsylvania"),
        @com.squareup.moshi.Json(name = "Puerto Rico")
        PUERTO_RICO("Puerto Rico"),
        @com.squareup.moshi.Json(name = "Rhode Island")
        RHODE_ISLAND("Rhode Island"),
        @com.squareup.moshi.Json(name = "South Carolina")
        SOUTH_CAROLINA("South Carolina"),
        @com.squareup.moshi.Json(name = "South Dakota")
        SOUTH_DAKOTA("South Dakota"),
        @com.squareup.moshi.Json(name = "Tennessee")
        TENNESSEE("Tennessee"),
        @com.squareup.moshi.Json(name = "Texas")
        TEXAS("Texas"),
        @com.squareup.moshi.Json(name = "Utah")
        UTAH("Utah"),
        @com.squareup.moshi.Json(name = "Vermont")
        VERMONT("Vermont"),
        @com.squareup.moshi.Json(name = "Virginia")
        VIRGINIA("Virginia"),
        @com.squareup.moshi.Json(name = "Washington")
        WASHINGTON("Washington"),
        @com.squareup.moshi.Json(name = "West Virginia")
        WEST_VIRGINIA("West Virginia"),
        @com.squareup.moshi.Json(name = "Wisconsin")
        WISCONSIN("Wisconsin"),
        @com.squareup.moshi.Json(name = "Wyoming")
        WYOMING("Wyoming");
        /**
         * Index from label to constant. Its key type is Object, but the static block only ever
         * puts String labels into it.
         */
        private static final HashMap<Object, LicensePlateResult.Area> valueMap = new HashMap<>();

        static {
            // Static fields and blocks run in textual order after all constants are built, so the
            // map is complete before any call to fromValue. A constructor could not use valueMap,
            // because it is still null while the constants are being created.
            LicensePlateResult.Area[] areas = values();
            int count = areas.length;

            for(int index = 0; index < count; ++index) {
                LicensePlateResult.Area category = areas[index];
                // Every label is distinct, so no put overwrites an earlier constant and each label
                // maps back to exactly one constant.
                valueMap.put(category.label, category);
            }

        }

        private final String label;

        Area(String label) {
            this.label = label;
        }

        /**
         * Lookup matches the exact label, including case and spaces. fromValue("New York") returns
         * NEW_YORK, while "NEW_YORK" or "new york" find nothing and throw IllegalArgumentException
         * with the input as the message. null also throws, because no key is null and
         * HashMap.get(null) therefore returns null.
         */
        public static LicensePlateResult.Area fromValue(String value) {
            LicensePlateResult.Area result = valueMap.get(value);
            if (result == null) {
                throw new IllegalArgumentException(value);
            } else {
                return result;
            }
        }

        /**
         * Returning the label rather than the constant name makes string conversion give New York
         * instead of NEW_YORK, the same text as the JSON name.
         */
        @Override
        public String toString() {
            return this.label;
        }

        /**
         * Returns the same label as toString, under an explicit name for callers that need the
         * lookup key for fromValue.
         */
        public String value() {
            return this.label;
        }

    }
}
