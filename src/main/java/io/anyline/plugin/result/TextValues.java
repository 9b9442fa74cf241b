/*
 * Holds text in up to three scripts, latin, cyrillic and arabic, each bound through Moshi's @Json
 * to the JSON key of the same name. Getters and setters do no checks, so any of the three may be
 * null. equals, hashCode and toString all walk the three fields in the same order and delegate to
 * each nested type's own methods.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TextValues {

    @Json(name = "latin")
    private Latin latin;
    @Json(name = "cyrillic")
    private Cyrillic cyrillic;
    @Json(name = "arabic")
    private Arabic arabic;

    /**
     * Equal only when all three fields match null-safely: either both sides are null, or this side
     * is non-null and its equals accepts the other side.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TextValues)) {
            return false;
        }
        TextValues rhs = ((TextValues) other);
        if ((this.latin == rhs.latin || (this.latin != null && this.latin.equals(rhs.latin)))) {
            if ((this.cyrillic == rhs.cyrillic || (this.cyrillic != null && this.cyrillic.equals(rhs.cyrillic)))) {
                if ((this.arabic == rhs.arabic || (this.arabic != null && this.arabic.equals(rhs.arabic)))) {
                    return true;
                }
            }
        }
        return false;
    }

    public Arabic getArabic() {
        return arabic;
    }

    public Cyrillic getCyrillic() {
        return cyrillic;
    }

    public Latin getLatin() {
        return latin;
    }

    /**
     * Uses the same result * 31 + fieldHash fold as the other result classes, starting from 1 with
     * null as 0. With all three fields null it gives 1*31*31*31 = 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.latin == null)? 0 :this.latin.hashCode()));
        result = ((result* 31)+((this.cyrillic == null)? 0 :this.cyrillic.hashCode()));
        result = ((result* 31)+((this.arabic == null)? 0 :this.arabic.hashCode()));
        return result;
    }

    public void setArabic(final Arabic arabic) {
        this.arabic = arabic;
    }

    public void setCyrillic(final Cyrillic cyrillic) {
        this.cyrillic = cyrillic;
    }

    public void setLatin(final Latin latin) {
        this.latin = latin;
    }

    /**
     * Prints the class name, @, the identity hash in hex, then
     * [latin=...,cyrillic=...,arabic=...], with null shown as <null>. The comma after arabic
     * becomes the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TextValues.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("latin");
        sb.append('=');
        sb.append(((this.latin == null)?"<null>":this.latin));
        sb.append(',');
        sb.append("cyrillic");
        sb.append('=');
        sb.append(((this.cyrillic == null)?"<null>":this.cyrillic));
        sb.append(',');
        sb.append("arabic");
        sb.append('=');
        sb.append(((this.arabic == null)?"<null>":this.arabic));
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
