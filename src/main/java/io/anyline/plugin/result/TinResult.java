/*
 * Holds one tire identification reading from JSON, bound through Moshi's @Json: raw text, a
 * production date string, a whole-year tire age and a prettified form of the result. No field is
 * derived from another here, and the age and date are stored as given without being checked
 * against each other. equals and hashCode compare and fold the four fields in one order, while
 * toString prints them in declaration order.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TinResult {

    @Json(name = "text")
    private String text;
    /**
     * Kept as a plain String; this class does no parsing or format check on it.
     */
    @Json(name = "productionDate")
    private String productionDate;
    /**
     * Boxed so an absent age can be null, which equals only another null and hashes as 0.
     */
    @Json(name = "tireAgeInYearsRoundedDown")
    private Integer tireAgeInYearsRoundedDown;
    @Json(name = "resultPrettified")
    private String resultPrettified;

    /**
     * Checks age, prettified text, raw text, then date, and reaches return true only when all four
     * match, with null matching only null. For the Integer age, two distinct Integer objects with
     * the same value fail == but pass Integer.equals.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TinResult)) {
            return false;
        }
        TinResult rhs = ((TinResult) other);
        if ((this.tireAgeInYearsRoundedDown == rhs.tireAgeInYearsRoundedDown || (this.tireAgeInYearsRoundedDown != null && this.tireAgeInYearsRoundedDown.equals(rhs.tireAgeInYearsRoundedDown)))) {
            if ((this.resultPrettified == rhs.resultPrettified || (this.resultPrettified != null && this.resultPrettified.equals(rhs.resultPrettified)))) {
                if ((this.text == rhs.text || (this.text != null && this.text.equals(rhs.text)))) {
                    if ((this.productionDate == rhs.productionDate || (this.productionDate != null && this.productionDate.equals(rhs.productionDate)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getResultPrettified() {
        return resultPrettified;
    }

    public String getText() {
        return text;
    }

    public Integer getTireAgeInYearsRoundedDown() {
        return tireAgeInYearsRoundedDown;
    }

    /**
     * Folds the fields in the same order as equals, as result * 31 + hash from 1, with null as 0.
     * For example, an age of 3 with everything else null gives 1*31+3 = 34, then 1054, 32674 and
     * finally 1012894.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.tireAgeInYearsRoundedDown == null)? 0 :this.tireAgeInYearsRoundedDown.hashCode()));
        result = ((result* 31)+((this.resultPrettified == null)? 0 :this.resultPrettified.hashCode()));
        result = ((result* 31)+((this.text == null)? 0 :this.text.hashCode()));
        result = ((result* 31)+((this.productionDate == null)? 0 :this.productionDate.hashCode()));
        return result;
    }

    public void setProductionDate(final String productionDate) {
        this.productionDate = productionDate;
    }

    public void setResultPrettified(final String resultPrettified) {
        this.resultPrettified = resultPrettified;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setTireAgeInYearsRoundedDown(final Integer tireAgeInYearsRoundedDown) {
        this.tireAgeInYearsRoundedDown = tireAgeInYearsRoundedDown;
    }

    /**
     * Produces the class name, @, the identity hash in hex, then
     * [text=...,productionDate=...,tireAgeInYearsRoundedDown=...,resultPrettified=...], with null
     * shown as <null>. The last comma becomes the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TinResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text");
        sb.append('=');
        sb.append(((this.text == null)?"<null>":this.text));
        sb.append(',');
        sb.append("productionDate");
        sb.append('=');
        sb.append(((this.productionDate == null)?"<null>":this.productionDate));
        sb.append(',');
        sb.append("tireAgeInYearsRoundedDown");
        sb.append('=');
        sb.append(((this.tireAgeInYearsRoundedDown == null)?"<null>":this.tireAgeInYearsRoundedDown));
        sb.append(',');
        sb.append("resultPrettified");
        sb.append('=');
        sb.append(((this.resultPrettified == null)?"<null>":this.resultPrettified));
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
