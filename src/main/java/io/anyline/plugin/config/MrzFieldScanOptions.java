/*
 * Holds one scan option per named field and maps each field to a JSON key through Moshi's @Json
 * annotations, so a JSON object of field names to "mandatory", "optional", "disabled" or "default"
 * can fill it. The nested enum carries both directions of the string mapping: Moshi uses the
 * annotated names, and fromValue, toString and value use the same labels for code that works with
 * plain strings. There are twenty-three option fields, each reachable only through its getter and
 * setter, and each may be null. toString, hashCode and equals each read all twenty-three fields,
 * so a field added later has to be added to all three.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

/**
 * A mutable bean with no constructor of its own, so every field starts null until a setter or JSON
 * binding fills it; null is kept as its own state, distinct from DEFAULT.
 */
public class MrzFieldScanOptions {

    public enum MrzScanOption {

        /**
         * Mandatory field
         */
        @Json(name = "mandatory") MANDATORY("mandatory"),

        /**
         * Optional field
         */
        @Json(name = "optional") OPTIONAL("optional"),

        /**
         * Disabled field
         */
        @Json(name = "disabled") DISABLED("disabled"),

        /**
         * Default behaviour of field
         */
        @Json(name = "default") DEFAULT("default");


        /**
         * Label-to-constant index used by fromValue; it is a raw HashMap, so lookups need the cast
         * seen in fromValue.
         */
        private static final HashMap valueLookup = new HashMap();

        static {
            // Runs once when the enum class initialises, after every constant exists, so all four
            // labels are present before fromValue can be called; two constants sharing a label
            // would leave only the later one in the map.
            for (MrzScanOption s : values()) {
                valueLookup.put(s.label, s);
            }
        }

        /**
         * The string form of the constant, set once by the constructor and returned unchanged by
         * toString and value.
         */
        private final String label;

        MrzScanOption(String label) {
            this.label = label;
        }

        /**
         * Looks the string up by exact, case-sensitive match: "optional" gives OPTIONAL, while
         * "Optional", " optional" or "" find nothing and throw IllegalArgumentException with the
         * input as its message. A null input also misses, since no null key is stored, and throws
         * as well.
         */
        public static MrzScanOption fromValue(String value) {
            // The cast is needed because the map is raw; only MrzScanOption values are ever put in
            // it, so it cannot fail.
            MrzScanOption result = (MrzScanOption) valueLookup.get(value);
            if (result == null) {
                throw new IllegalArgumentException(value);
            }
            return result;
        }

        /**
         * Returning the label rather than the constant name means DEFAULT prints as "default", so
         * fromValue(option.toString()) gets the same constant back.
         */
        @Override
        public String toString() {
            return this.label;
        }

        /**
         * Same result as toString, for callers that want the label without relying on toString.
         */
        public String value() {
            return this.label;
        }
    }

    /**
     * The first group of options, from surname through mrzString, is keyed by a JSON name that is
     * the same as the field name; a missing key leaves the field null.
     */
    @Json(name = "surname")
    private MrzScanOption surname;

    @Json(name = "givenNames")
    private MrzScanOption givenNames;

    @Json(name = "dateOfBirth")
    private MrzScanOption dateOfBirth;

    @Json(name = "dateOfExpiry")
    private MrzScanOption dateOfExpiry;

    @Json(name = "documentNumber")
    private MrzScanOption documentNumber;

    @Json(name = "documentType")
    private MrzScanOption documentType;

    @Json(name = "issuingCountryCode")
    private MrzScanOption issuingCountryCode;

    @Json(name = "nationalityCountryCode")
    private MrzScanOption nationalityCountryCode;

    @Json(name = "sex")
    private MrzScanOption sex;

    @Json(name = "personalNumber")
    private MrzScanOption personalNumber;

    @Json(name = "optionalData")
    private MrzScanOption optionalData;

    @Json(name = "mrzString")
    private MrzScanOption mrzString;

    /**
     * The five checkDigit options follow the same pattern, one enum value per JSON key, with no
     * rule tying them to the field they are named after.
     */
    @Json(name = "checkDigitDateOfExpiry")
    private MrzScanOption checkDigitDateOfExpiry;

    @Json(name = "checkDigitDocumentNumber")
    private MrzScanOption checkDigitDocumentNumber;

    @Json(name = "checkDigitPersonalNumber")
    private MrzScanOption checkDigitPersonalNumber;

    @Json(name = "checkDigitDateOfBirth")
    private MrzScanOption checkDigitDateOfBirth;

    @Json(name = "checkDigitFinal")
    private MrzScanOption checkDigitFinal;

    /**
     * The six viz options complete the set; nothing here checks or combines them with the
     * same-named fields above, so each is set and read on its own.
     */
    @Json(name = "vizAddress")
    private MrzScanOption vizAddress;

    @Json(name = "vizDateOfIssue")
    private MrzScanOption vizDateOfIssue;

    @Json(name = "vizSurname")
    private MrzScanOption vizSurname;

    @Json(name = "vizGivenNames")
    private MrzScanOption vizGivenNames;

    @Json(name = "vizDateOfBirth")
    private MrzScanOption vizDateOfBirth;

    @Json(name = "vizDateOfExpiry")
    private MrzScanOption vizDateOfExpiry;

    /**
     * Each getter returns the stored constant or null, and each setter stores its argument as
     * given, null included, with no checks.
     */
    public MrzScanOption getSurname() {
        return surname;
    }

    public void setSurname(MrzScanOption surname) {
        this.surname = surname;
    }

    public MrzScanOption getGivenNames() {
        return givenNames;
    }

    public void setGivenNames(MrzScanOption givenNames) {
        this.givenNames = givenNames;
    }

    public MrzScanOption getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(MrzScanOption dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public MrzScanOption getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(MrzScanOption dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public MrzScanOption getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(MrzScanOption documentNumber) {
        this.documentNumber = documentNumber;
    }

    public MrzScanOption getDocumentType() {
        return documentType;
    }

    public void setDocumentType(MrzScanOption documentType) {
        this.documentType = documentType;
    }

    public MrzScanOption getIssuingCountryCode() {
        return issuingCountryCode;
    }

    public void setIssuingCountryCode(MrzScanOption issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }

    public MrzScanOption getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public void setNationalityCountryCode(MrzScanOption nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public MrzScanOption getSex() {
        return sex;
    }

    public void setSex(MrzScanOption sex) {
        this.sex = sex;
    }

    public MrzScanOption getPersonalNumber() {
        return personalNumber;
    }

    public void setPersonalNumber(MrzScanOption personalNumber) {
        this.personalNumber = personalNumber;
    }

    public MrzScanOption getOptionalData() {
        return optionalData;
    }

    public void setOptionalData(MrzScanOption optionalData) {
        this.optionalData = optionalData;
    }

    public MrzScanOption getMrzString() {
        return mrzString;
    }

    public void setMrzString(MrzScanOption mrzString) {
        this.mrzString = mrzString;
    }

    public MrzScanOption getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }

    public void setCheckDigitDateOfExpiry(MrzScanOption checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }

    public MrzScanOption getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }

    public void setCheckDigitDocumentNumber(MrzScanOption checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }

    public MrzScanOption getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }

    public void setCheckDigitPersonalNumber(MrzScanOption checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }

    public MrzScanOption getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }

    public void setCheckDigitDateOfBirth(MrzScanOption checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }

    public MrzScanOption getCheckDigitFinal() {
        return checkDigitFinal;
    }

    public void setCheckDigitFinal(MrzScanOption checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }

    public MrzScanOption getVizAddress() {
        return vizAddress;
    }

    public void setVizAddress(MrzScanOption vizAddress) {
        this.vizAddress = vizAddress;
    }

    public MrzScanOption getVizDateOfIssue() {
        return vizDateOfIssue;
    }

    public void setVizDateOfIssue(MrzScanOption vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }

    public MrzScanOption getVizSurname() {
        return vizSurname;
    }

    public void setVizSurname(MrzScanOption vizSurname) {
        this.vizSurname = vizSurname;
    }

    public MrzScanOption getVizGivenNames() {
        return vizGivenNames;
    }

    public void setVizGivenNames(MrzScanOption vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }

    public MrzScanOption getVizDateOfBirth() {
        return vizDateOfBirth;
    }

    public void setVizDateOfBirth(MrzScanOption vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }

    public MrzScanOption getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }

    public void setVizDateOfExpiry(MrzScanOption vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }

    /**
     * Builds a debug string of the form class name, '@', hexadecimal identity hash, then every
     * field in declaration order inside brackets, for example
     * "...MrzFieldScanOptions@1b6d3586[surname=mandatory,givenNames=<null>,...]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses the identity hash rather than hashCode, so two objects that are equal still print
        // with different prefixes.
        sb.append(MrzFieldScanOptions.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Each set field is written through the enum's toString, giving its label such as
        // "optional"; an unset field is written as the literal "<null>".
        sb.append("surname").append('=').append(surname == null ? "<null>" : surname).append(',');
        sb.append("givenNames").append('=').append(givenNames == null ? "<null>" : givenNames).append(',');
        sb.append("dateOfBirth").append('=').append(dateOfBirth == null ? "<null>" : dateOfBirth).append(',');
        sb.append("dateOfExpiry").append('=').append(dateOfExpiry == null ? "<null>" : dateOfExpiry).append(',');
        sb.append("documentNumber").append('=').append(documentNumber == null ? "<null>" : documentNumber).append(',');
        sb.append("documentType").append('=').append(documentType == null ? "<null>" : documentType).append(',');
        sb.append("issuingCountryCode").append('=').append(issuingCountryCode == null ? "<null>" : issuingCountryCode).append(',');
        sb.append("nationalityCountryCode").append('=').append(nationalityCountryCode == null ? "<null>" : nationalityCountryCode).append(',');
        sb.append("sex").append('=').append(sex == null ? "<null>" : sex).append(',');
        sb.append("personalNumber").append('=').append(personalNumber == null ? "<null>" : personalNumber).append(',');
        sb.append("optionalData").append('=').append(optionalData == null ? "<null>" : optionalData).append(',');
        sb.append("mrzString").append('=').append(mrzString == null ? "<null>" : mrzString).append(',');
        sb.append("checkDigitDateOfExpiry").append('=').append(checkDigitDateOfExpiry == null ? "<null>" : checkDigitDateOfExpiry).append(',');
        sb.append("checkDigitDocumentNumber").append('=').append(checkDigitDocumentNumber == null ? "<null>" : checkDigitDocumentNumber).append(',');
        sb.append("checkDigitPersonalNumber").append('=').append(checkDigitPersonalNumber == null ? "<null>" : checkDigitPersonalNumber).append(',');
        sb.append("checkDigitDateOfBirth").append('=').append(checkDigitDateOfBirth == null ? "<null>" : checkDigitDateOfBirth).append(',');
        sb.append("checkDigitFinal").append('=').append(checkDigitFinal == null ? "<null>" : checkDigitFinal).append(',');
        sb.append("vizAddress").append('=').append(vizAddress == null ? "<null>" : vizAddress).append(',');
        sb.append("vizDateOfIssue").append('=').append(vizDateOfIssue == null ? "<null>" : vizDateOfIssue).append(',');
        sb.append("vizSurname").append('=').append(vizSurname == null ? "<null>" : vizSurname).append(',');
        sb.append("vizGivenNames").append('=').append(vizGivenNames == null ? "<null>" : vizGivenNames).append(',');
        sb.append("vizDateOfBirth").append('=').append(vizDateOfBirth == null ? "<null>" : vizDateOfBirth).append(',');
        sb.append("vizDateOfExpiry").append('=').append(vizDateOfExpiry == null ? "<null>" : vizDateOfExpiry).append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Standard 31-multiplier hash over all twenty-three fields, each null one adding 0; the order
     * here differs from declaration order but covers the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        // The int arithmetic wraps silently on overflow, which is expected: with every field null
        // the result is 31 raised to the twenty-third power, truncated to 32 bits.
        int result = 1;
        // Enum hash codes come from object identity, so the same options can give a different hash
        // in another JVM run; the value is only meaningful within one process, as in HashMap or
        // HashSet keys.
        result = result * 31 + (dateOfExpiry == null ? 0 : dateOfExpiry.hashCode());
        result = result * 31 + (nationalityCountryCode == null ? 0 : nationalityCountryCode.hashCode());
        result = result * 31 + (documentType == null ? 0 : documentType.hashCode());
        result = result * 31 + (documentNumber == null ? 0 : documentNumber.hashCode());
        result = result * 31 + (vizAddress == null ? 0 : vizAddress.hashCode());
        result = result * 31 + (givenNames == null ? 0 : givenNames.hashCode());
        result = result * 31 + (sex == null ? 0 : sex.hashCode());
        result = result * 31 + (vizDateOfBirth == null ? 0 : vizDateOfBirth.hashCode());
        result = result * 31 + (checkDigitPersonalNumber == null ? 0 : checkDigitPersonalNumber.hashCode());
        result = result * 31 + (dateOfBirth == null ? 0 : dateOfBirth.hashCode());
        result = result * 31 + (personalNumber == null ? 0 : personalNumber.hashCode());
        result = result * 31 + (checkDigitDateOfBirth == null ? 0 : checkDigitDateOfBirth.hashCode());
        result = result * 31 + (checkDigitDocumentNumber == null ? 0 : checkDigitDocumentNumber.hashCode());
        result = result * 31 + (vizDateOfIssue == null ? 0 : vizDateOfIssue.hashCode());
        result = result * 31 + (vizGivenNames == null ? 0 : vizGivenNames.hashCode());
        result = result * 31 + (vizDateOfExpiry == null ? 0 : vizDateOfExpiry.hashCode());
        result = result * 31 + (checkDigitDateOfExpiry == null ? 0 : checkDigitDateOfExpiry.hashCode());
        result = result * 31 + (vizSurname == null ? 0 : vizSurname.hashCode());
        result = result * 31 + (surname == null ? 0 : surname.hashCode());
        result = result * 31 + (checkDigitFinal == null ? 0 : checkDigitFinal.hashCode());
        result = result * 31 + (issuingCountryCode == null ? 0 : issuingCountryCode.hashCode());
        result = result * 31 + (mrzString == null ? 0 : mrzString.hashCode());
        result = result * 31 + (optionalData == null ? 0 : optionalData.hashCode());
        return result;
    }

    /**
     * Two objects are equal when all twenty-three fields hold the same constant or are both null.
     */
    @Override
    public boolean equals(Object other) {
        // Identity short-circuit, so comparing an object with itself skips the field-by-field
        // chain.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; instances of
        // subclasses pass this check.
        if ((other instanceof MrzFieldScanOptions) == false) {
            return false;
        }
        // rhs is read directly through its private fields, which a nested comparison within the
        // same class is allowed to do.
        MrzFieldScanOptions rhs = ((MrzFieldScanOptions) other);
        // For each field, == covers both-null and same-constant; the equals fallback adds nothing
        // for enums, whose constants are singletons, but keeps the pattern uniform. The && chain
        // stops at the first field that differs.
        return (dateOfExpiry == rhs.dateOfExpiry || (dateOfExpiry != null && dateOfExpiry.equals(rhs.dateOfExpiry)))
                && (nationalityCountryCode == rhs.nationalityCountryCode || (nationalityCountryCode != null && nationalityCountryCode.equals(rhs.nationalityCountryCode)))
                && (documentType == rhs.documentType || (documentType != null && documentType.equals(rhs.documentType)))
                && (documentNumber == rhs.documentNumber || (documentNumber != null && documentNumber.equals(rhs.documentNumber)))
                && (vizAddress == rhs.vizAddress || (vizAddress != null && vizAddress.equals(rhs.vizAddress)))
                && (givenNames == rhs.givenNames || (givenNames != null && givenNames.equals(rhs.givenNames)))
                && (sex == rhs.sex || (sex != null && sex.equals(rhs.sex)))
                && (vizDateOfBirth == rhs.vizDateOfBirth || (vizDateOfBirth != null && vizDateOfBirth.equals(rhs.vizDateOfBirth)))
                && (checkDigitPersonalNumber == rhs.checkDigitPersonalNumber || (checkDigitPersonalNumber != null && checkDigitPersonalNumber.equals(rhs.checkDigitPersonalNumber)))
                && (dateOfBirth == rhs.dateOfBirth || (dateOfBirth != null && dateOfBirth.equals(rhs.dateOfBirth)))
                && (personalNumber == rhs.personalNumber || (personalNumber != null && personalNumber.equals(rhs.personalNumber)))
                && (checkDigitDateOfBirth == rhs.checkDigitDateOfBirth || (checkDigitDateOfBirth != null && checkDigitDateOfBirth.equals(rhs.checkDigitDateOfBirth)))
                && (checkDigitDocumentNumber == rhs.checkDigitDocumentNumber || (checkDigitDocumentNumber != null && checkDigitDocumentNumber.equals(rhs.checkDigitDocumentNumber)))
                && (vizDateOfIssue == rhs.vizDateOfIssue || (vizDateOfIssue != null && vizDateOfIssue.equals(rhs.vizDateOfIssue)))
                && (vizGivenNames == rhs.vizGivenNames || (vizGivenNames != null && vizGivenNames.equals(rhs.vizGivenNames)))
                && (vizDateOfExpiry == rhs.vizDateOfExpiry || (vizDateOfExpiry != null && vizDateOfExpiry.equals(rhs.vizDateOfExpiry)))
                && (checkDigitDateOfExpiry == rhs.checkDigitDateOfExpiry || (checkDigitDateOfExpiry != null && checkDigitDateOfExpiry.equals(rhs.checkDigitDateOfExpiry)))
                && (vizSurname == rhs.vizSurname || (vizSurname != null && vizSurname.equals(rhs.vizSurname)))
                && (surname == rhs.surname || (surname != null && surname.equals(rhs.surname)))
                && (checkDigitFinal == rhs.checkDigitFinal || (checkDigitFinal != null && checkDigitFinal.equals(rhs.checkDigitFinal)))
                && (issuingCountryCode == rhs.issuingCountryCode || (issuingCountryCode != null && issuingCountryCode.equals(rhs.issuingCountryCode)))
                && (mrzString == rhs.mrzString || (mrzString != null && mrzString.equals(rhs.mrzString)))
                && (optionalData == rhs.optionalData || (optionalData != null && optionalData.equals(rhs.optionalData)));
    }
}
