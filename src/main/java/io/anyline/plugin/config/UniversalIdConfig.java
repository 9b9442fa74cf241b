/*
 * Gathers the identity-document settings that Moshi binds from JSON: a script alphabet, the set of
 * allowed layouts, per-layout field settings and a face-detection switch. The nested Alphabet enum
 * holds the lowercase JSON strings, and fromValue turns such a string back into a constant. Nested
 * objects are stored by reference, so equals and hashCode depend on those types' own equality. A
 * fresh instance has alphabet latin and face detection FALSE, and all layout references start as
 * null.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

public class UniversalIdConfig {

    public enum Alphabet {
        @Json(name = "latin")
        LATIN("latin"),
        @Json(name = "arabic")
        ARABIC("arabic"),
        @Json(name = "cyrillic")
        CYRILLIC("cyrillic");
        /**
         * Keyed by the lowercase JSON strings. It must be declared above the static block so that
         * the map already exists when the loop runs.
         */
        private static final HashMap<String, Alphabet> lookup = new HashMap<String, Alphabet>();

        static {
            for (Alphabet s : values()) {
                lookup.put(s.value(), s);
            }
        }

        private final String wireValue;

        Alphabet(String value) {
            wireValue = value;
        }

        /**
         * Matches only the exact lowercase form: fromValue("arabic") returns ARABIC, while
         * "Arabic", "ARABIC" or null throw IllegalArgumentException with that input as the
         * message.
         */
        public static Alphabet fromValue(String value) {
            Alphabet v = lookup.get(value);
            if (v == null) {
                throw new IllegalArgumentException(value);
            }
            return v;
        }

        public String value() {
            return wireValue;
        }

        /**
         * Prints the JSON string, so an alphabet shows as latin, not LATIN, in this class's
         * toString.
         */
        public String toString() {
            return wireValue;
        }
    }

    /**
     * Resolved at construction through fromValue, so this literal must stay one of the lowercase
     * wire strings or creating any instance fails.
     */
    @Json(name = "alphabet")
    private Alphabet alphabet = Alphabet.fromValue("latin");
    @Json(name = "allowedLayouts")
    private AllowedLayouts allowedLayouts;
    @Json(name = "mrz")
    private LayoutMrz mrz;
    @Json(name = "drivingLicense")
    private LayoutDrivingLicense drivingLicense;
    /**
     * Boxed so that it can also hold null; it starts as FALSE, not null, so
     * getFaceDetectionEnabled on a fresh instance returns FALSE.
     */
    @Json(name = "faceDetectionEnabled")
    private Boolean faceDetectionEnabled = java.lang.Boolean.FALSE;
    @Json(name = "idFront")
    private LayoutIdFront idFront;
    @Json(name = "insuranceCard")
    private LayoutInsuranceCard insuranceCard;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object and
     * in its equals and hashCode.
     */
    public AllowedLayouts getAllowedLayouts() {
        return allowedLayouts;
    }

    public void setAllowedLayouts(AllowedLayouts allowedLayouts) {
        this.allowedLayouts = allowedLayouts;
    }

    public Alphabet getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(Alphabet alphabet) {
        this.alphabet = alphabet;
    }

    public LayoutDrivingLicense getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(LayoutDrivingLicense drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public Boolean getFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    /**
     * Accepts null as well as TRUE or FALSE; no value is substituted.
     */
    public void setFaceDetectionEnabled(Boolean faceDetectionEnabled) {
        this.faceDetectionEnabled = faceDetectionEnabled;
    }

    public LayoutIdFront getIdFront() {
        return idFront;
    }

    public void setIdFront(LayoutIdFront idFront) {
        this.idFront = idFront;
    }

    public LayoutInsuranceCard getInsuranceCard() {
        return insuranceCard;
    }

    public void setInsuranceCard(LayoutInsuranceCard insuranceCard) {
        this.insuranceCard = insuranceCard;
    }

    public LayoutMrz getMrz() {
        return mrz;
    }

    public void setMrz(LayoutMrz mrz) {
        this.mrz = mrz;
    }

    /**
     * Checks all seven fields, each null-safe, and delegates nested ones to their own equals. The
     * && chain stops at the first mismatch, and a null or non-UniversalIdConfig argument returns
     * false before the cast.
     */
    @Override
    public boolean equals(java.lang.Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof UniversalIdConfig)) {
            return false;
        }
        UniversalIdConfig rhsUniversalIdConfig = (UniversalIdConfig) rhs;
        return (((((((((this.allowedLayouts == rhsUniversalIdConfig.allowedLayouts) || ((this.allowedLayouts != null) && this.allowedLayouts.equals(rhsUniversalIdConfig.allowedLayouts)))
                && ((this.mrz == rhsUniversalIdConfig.mrz) || ((this.mrz != null) && this.mrz.equals(rhsUniversalIdConfig.mrz))))
                && ((this.drivingLicense == rhsUniversalIdConfig.drivingLicense) || ((this.drivingLicense != null) && this.drivingLicense.equals(rhsUniversalIdConfig.drivingLicense))))
                && ((this.faceDetectionEnabled == rhsUniversalIdConfig.faceDetectionEnabled) || ((this.faceDetectionEnabled != null) && this.faceDetectionEnabled.equals(rhsUniversalIdConfig.faceDetectionEnabled))))
                && ((this.alphabet == rhsUniversalIdConfig.alphabet) || ((this.alphabet != null) && this.alphabet.equals(rhsUniversalIdConfig.alphabet))))
                && ((this.idFront == rhsUniversalIdConfig.idFront) || ((this.idFront != null) && this.idFront.equals(rhsUniversalIdConfig.idFront))))
                && ((this.insuranceCard == rhsUniversalIdConfig.insuranceCard) || ((this.insuranceCard != null) && this.insuranceCard.equals(rhsUniversalIdConfig.insuranceCard)))));
    }


    /**
     * Folds all seven fields in a fixed order, as result*31 + hash with 0 for null, and int
     * overflow wraps silently. The enum and FALSE defaults contribute even on a fresh instance,
     * and the enum part is identity-based, so values can differ between runs.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.allowedLayouts == null) ? 0 : this.allowedLayouts.hashCode()));
        result = ((result * 31) + ((this.mrz == null) ? 0 : this.mrz.hashCode()));
        result = ((result * 31) + ((this.drivingLicense == null) ? 0 : this.drivingLicense.hashCode()));
        result = ((result * 31) + ((this.faceDetectionEnabled == null) ? 0 : this.faceDetectionEnabled.hashCode()));
        result = ((result * 31) + ((this.alphabet == null) ? 0 : this.alphabet.hashCode()));
        result = ((result * 31) + ((this.idFront == null) ? 0 : this.idFront.hashCode()));
        result = ((result * 31) + ((this.insuranceCard == null) ? 0 : this.insuranceCard.hashCode()));
        return result;
    }

    /**
     * The field order here differs from the one in equals and hashCode. A fresh instance prints
     * [alphabet=latin,allowedLayouts=<null>,mrz=<null>,drivingLicense=<null>,idFront=<null>,insuranceCard=<null>,faceDetectionEnabled=false].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UniversalIdConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("alphabet");
        sb.append('=');
        sb.append(((this.alphabet == null) ? "<null>" : this.alphabet));
        sb.append(',');
        sb.append("allowedLayouts");
        sb.append('=');
        sb.append(((this.allowedLayouts == null) ? "<null>" : this.allowedLayouts));
        sb.append(',');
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
        sb.append("faceDetectionEnabled");
        sb.append('=');
        sb.append(((this.faceDetectionEnabled == null) ? "<null>" : this.faceDetectionEnabled));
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
