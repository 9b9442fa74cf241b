/*
 * Holds one optional Integer per named field and is read from and written to JSON through Moshi,
 * each field bound to a key identical to its name. Nothing checks ranges, and any value may be
 * null, meaning the key was absent or the value was never set. The getters and setters are plain
 * accessors. equals and hashCode compare all 23 values, with null treated as a value of its own,
 * so the two always agree. toString lists the values in declaration order for logging.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves all 23 values null
 * until a setter or the JSON reader fills them.
 */
public class MrzMinFieldConfidences {

    /**
     * Each annotation gives Moshi the JSON key for the field below. Renaming a Java field alone
     * therefore keeps the JSON format, but editing a name string changes which key is read and
     * written. The boxed Integer type is what lets a value be null, which a primitive int could
     * not express.
     */
    @com.squareup.moshi.Json(name = "surname")
    private Integer surname;
    @com.squareup.moshi.Json(name = "givenNames")
    private Integer givenNames;
    @com.squareup.moshi.Json(name = "dateOfBirth")
    private Integer dateOfBirth;
    @com.squareup.moshi.Json(name = "dateOfExpiry")
    private Integer dateOfExpiry;
    @com.squareup.moshi.Json(name = "documentNumber")
    private Integer documentNumber;
    @com.squareup.moshi.Json(name = "documentType")
    private Integer documentType;
    @com.squareup.moshi.Json(name = "issuingCountryCode")
    private Integer issuingCountryCode;
    @com.squareup.moshi.Json(name = "nationalityCountryCode")
    private Integer nationalityCountryCode;
    @com.squareup.moshi.Json(name = "sex")
    private Integer sex;
    @com.squareup.moshi.Json(name = "personalNumber")
    private Integer personalNumber;
    @com.squareup.moshi.Json(name = "optionalData")
    private Integer optionalData;
    @com.squareup.moshi.Json(name = "mrzString")
    private Integer mrzString;
    @com.squareup.moshi.Json(name = "checkDigitDateOfExpiry")
    private Integer checkDigitDateOfExpiry;
    @com.squareup.moshi.Json(name = "checkDigitDocumentNumber")
    private Integer checkDigitDocumentNumber;
    @com.squareup.moshi.Json(name = "checkDigitPersonalNumber")
    private Integer checkDigitPersonalNumber;
    @com.squareup.moshi.Json(name = "checkDigitDateOfBirth")
    private Integer checkDigitDateOfBirth;
    @com.squareup.moshi.Json(name = "checkDigitFinal")
    private Integer checkDigitFinal;
    @com.squareup.moshi.Json(name = "vizAddress")
    private Integer vizAddress;
    @com.squareup.moshi.Json(name = "vizDateOfIssue")
    private Integer vizDateOfIssue;
    @com.squareup.moshi.Json(name = "vizSurname")
    private Integer vizSurname;
    @com.squareup.moshi.Json(name = "vizGivenNames")
    private Integer vizGivenNames;
    @com.squareup.moshi.Json(name = "vizDateOfBirth")
    private Integer vizDateOfBirth;
    @com.squareup.moshi.Json(name = "vizDateOfExpiry")
    private Integer vizDateOfExpiry;

    /**
     * Two instances are equal only when all 23 fields match pairwise, and a pair of nulls counts
     * as a match.
     */
    @Override
    public boolean equals(java.lang.Object other) {
        // Identity short-circuit: an object always equals itself, so the field-by-field comparison
        // is skipped.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here before any cast is
        // attempted. Instances of a subclass also pass this check.
        if ((other instanceof MrzMinFieldConfidences) == false) {
            return false;
        }
        // The cast cannot fail, because the instanceof test above has already succeeded.
        MrzMinFieldConfidences rhs = ((MrzMinFieldConfidences) other);
        // Each clause first tries ==, which holds when both sides are null or share one Integer
        // object, and then falls back to Integer.equals for a value comparison. For example, 80
        // and a separately boxed 80 fail == but pass equals, while 80 and null fail both. The &&
        // chain stops at the first field that differs. The order here differs from the declaration
        // order but covers the same 23 fields. A new field must be added here and in hashCode
        // together.
        return ((((((((((((((((((((((((this.dateOfExpiry == rhs.dateOfExpiry) || ((this.dateOfExpiry != null) && this.dateOfExpiry.equals(rhs.dateOfExpiry)))
                && ((this.nationalityCountryCode == rhs.nationalityCountryCode) || ((this.nationalityCountryCode != null) && this.nationalityCountryCode.equals(rhs.nationalityCountryCode))))
                && ((this.documentType == rhs.documentType) || ((this.documentType != null) && this.documentType.equals(rhs.documentType))))
                && ((this.documentNumber == rhs.documentNumber) || ((this.documentNumber != null) && this.documentNumber.equals(rhs.documentNumber))))
                && ((this.vizAddress == rhs.vizAddress) || ((this.vizAddress != null) && this.vizAddress.equals(rhs.vizAddress))))
                && ((this.givenNames == rhs.givenNames) || ((this.givenNames != null) && this.givenNames.equals(rhs.givenNames))))
                && ((this.sex == rhs.sex) || ((this.sex != null) && this.sex.equals(rhs.sex))))
                && ((this.vizDateOfBirth == rhs.vizDateOfBirth) || ((this.vizDateOfBirth != null) && this.vizDateOfBirth.equals(rhs.vizDateOfBirth))))
                && ((this.checkDigitPersonalNumber == rhs.checkDigitPersonalNumber) || ((this.checkDigitPersonalNumber != null) && this.checkDigitPersonalNumber.equals(rhs.checkDigitPersonalNumber))))
                && ((this.dateOfBirth == rhs.dateOfBirth) || ((this.dateOfBirth != null) && this.dateOfBirth.equals(rhs.dateOfBirth))))
                && ((this.personalNumber == rhs.personalNumber) || ((this.personalNumber != null) && this.personalNumber.equals(rhs.personalNumber))))
                && ((this.checkDigitDateOfBirth == rhs.checkDigitDateOfBirth) || ((this.checkDigitDateOfBirth != null) && this.checkDigitDateOfBirth.equals(rhs.checkDigitDateOfBirth))))
                && ((this.checkDigitDocumentNumber == rhs.checkDigitDocumentNumber) || ((this.checkDigitDocumentNumber != null) && this.checkDigitDocumentNumber.equals(rhs.checkDigitDocumentNumber))))
                && ((this.vizDateOfIssue == rhs.vizDateOfIssue) || ((this.vizDateOfIssue != null) && this.vizDateOfIssue.equals(rhs.vizDateOfIssue))))
                && ((this.vizGivenNames == rhs.vizGivenNames) || ((this.vizGivenNames != null) && this.vizGivenNames.equals(rhs.vizGivenNames))))
                && ((this.vizDateOfExpiry == rhs.vizDateOfExpiry) || ((this.vizDateOfExpiry != null) && this.vizDateOfExpiry.equals(rhs.vizDateOfExpiry))))
                && ((this.checkDigitDateOfExpiry == rhs.checkDigitDateOfExpiry) || ((this.checkDigitDateOfExpiry != null) && this.checkDigitDateOfExpiry.equals(rhs.checkDigitDateOfExpiry))))
                && ((this.vizSurname == rhs.vizSurname) || ((this.vizSurname != null) && this.vizSurname.equals(rhs.vizSurname))))
                && ((this.surname == rhs.surname) || ((this.surname != null) && this.surname.equals(rhs.surname))))
                && ((this.checkDigitFinal == rhs.checkDigitFinal) || ((this.checkDigitFinal != null) && this.checkDigitFinal.equals(rhs.checkDigitFinal))))
                && ((this.issuingCountryCode == rhs.issuingCountryCode) || ((this.issuingCountryCode != null) && this.issuingCountryCode.equals(rhs.issuingCountryCode))))
                && ((this.mrzString == rhs.mrzString) || ((this.mrzString != null) && this.mrzString.equals(rhs.mrzString))))
                && ((this.optionalData == rhs.optionalData) || ((this.optionalData != null) && this.optionalData.equals(rhs.optionalData))));
    }

    /**
     * Every getter returns the stored value unchanged, so callers must handle null for any key
     * that was missing from the JSON or never set.
     */
    public Integer getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }

    public Integer getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }

    public Integer getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }

    public Integer getCheckDigitFinal() {
        return checkDigitFinal;
    }

    public Integer getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }

    public Integer getDateOfBirth() {
        return dateOfBirth;
    }

    public Integer getDateOfExpiry() {
        return dateOfExpiry;
    }

    public Integer getDocumentNumber() {
        return documentNumber;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public Integer getGivenNames() {
        return givenNames;
    }

    public Integer getIssuingCountryCode() {
        return issuingCountryCode;
    }

    public Integer getMrzString() {
        return mrzString;
    }

    public Integer getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public Integer getOptionalData() {
        return optionalData;
    }

    public Integer getPersonalNumber() {
        return personalNumber;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getSurname() {
        return surname;
    }

    public Integer getVizAddress() {
        return vizAddress;
    }

    public Integer getVizDateOfBirth() {
        return vizDateOfBirth;
    }

    public Integer getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }

    public Integer getVizDateOfIssue() {
        return vizDateOfIssue;
    }

    public Integer getVizGivenNames() {
        return vizGivenNames;
    }

    public Integer getVizSurname() {
        return vizSurname;
    }

    /**
     * Folds the fields in the same order as equals, using the multiply-by-31 scheme with null
     * contributing 0, so equal instances always get equal hashes. Integer.hashCode is the value
     * itself. With dateOfExpiry 5 and nationalityCountryCode null, the result goes from 1 to 31+5
     * = 36, then to 36*31+0 = 1116, and so on through all 23 steps, with int overflow wrapping
     * silently.
     */
    @Override
    public int hashCode() {
        // Starting at 1 rather than 0 lets leading null fields still shift the result. An all-null
        // instance hashes to 31 to the 23rd power wrapped to an int, which is odd and so never 0.
        int result = 1;
        result = ((result * 31) + ((this.dateOfExpiry) == null ? 0 : this.dateOfExpiry.hashCode()));
        result = ((result * 31) + ((this.nationalityCountryCode) == null ? 0 : this.nationalityCountryCode.hashCode()));
        result = ((result * 31) + ((this.documentType) == null ? 0 : this.documentType.hashCode()));
        result = ((result * 31) + ((this.documentNumber) == null ? 0 : this.documentNumber.hashCode()));
        result = ((result * 31) + ((this.vizAddress) == null ? 0 : this.vizAddress.hashCode()));
        result = ((result * 31) + ((this.givenNames) == null ? 0 : this.givenNames.hashCode()));
        result = ((result * 31) + ((this.sex) == null ? 0 : this.sex.hashCode()));
        result = ((result * 31) + ((this.vizDateOfBirth) == null ? 0 : this.vizDateOfBirth.hashCode()));
        result = ((result * 31) + ((this.checkDigitPersonalNumber) == null ? 0 : this.checkDigitPersonalNumber.hashCode()));
        result = ((result * 31) + ((this.dateOfBirth) == null ? 0 : this.dateOfBirth.hashCode()));
        result = ((result * 31) + ((this.personalNumber) == null ? 0 : this.personalNumber.hashCode()));
        result = ((result * 31) + ((this.checkDigitDateOfBirth) == null ? 0 : this.checkDigitDateOfBirth.hashCode()));
        result = ((result * 31) + ((this.checkDigitDocumentNumber) == null ? 0 : this.checkDigitDocumentNumber.hashCode()));
        result = ((result * 31) + ((this.vizDateOfIssue) == null ? 0 : this.vizDateOfIssue.hashCode()));
        result = ((result * 31) + ((this.vizGivenNames) == null ? 0 : this.vizGivenNames.hashCode()));
        result = ((result * 31) + ((this.vizDateOfExpiry) == null ? 0 : this.vizDateOfExpiry.hashCode()));
        result = ((result * 31) + ((this.checkDigitDateOfExpiry) == null ? 0 : this.checkDigitDateOfExpiry.hashCode()));
        result = ((result * 31) + ((this.vizSurname) == null ? 0 : this.vizSurname.hashCode()));
        result = ((result * 31) + ((this.surname) == null ? 0 : this.surname.hashCode()));
        result = ((result * 31) + ((this.checkDigitFinal) == null ? 0 : this.checkDigitFinal.hashCode()));
        result = ((result * 31) + ((this.issuingCountryCode) == null ? 0 : this.issuingCountryCode.hashCode()));
        result = ((result * 31) + ((this.mrzString) == null ? 0 : this.mrzString.hashCode()));
        result = ((result * 31) + ((this.optionalData) == null ? 0 : this.optionalData.hashCode()));
        // The result depends on mutable fields, so an instance whose values change while it is a
        // HashMap key or HashSet element gets a new hash and its entry can no longer be found.
        return result;
    }

    /**
     * Every setter stores the given reference without checks, and passing null clears a value back
     * to unset.
     */
    public void setCheckDigitDateOfBirth(Integer checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }

    public void setCheckDigitDateOfExpiry(Integer checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }

    public void setCheckDigitDocumentNumber(Integer checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }

    public void setCheckDigitFinal(Integer checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }

    public void setCheckDigitPersonalNumber(Integer checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }

    public void setDateOfBirth(Integer dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfExpiry(Integer dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDocumentNumber(Integer documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public void setGivenNames(Integer givenNames) {
        this.givenNames = givenNames;
    }

    public void setIssuingCountryCode(Integer issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }

    public void setMrzString(Integer mrzString) {
        this.mrzString = mrzString;
    }

    public void setNationalityCountryCode(Integer nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public void setOptionalData(Integer optionalData) {
        this.optionalData = optionalData;
    }

    public void setPersonalNumber(Integer personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSurname(Integer surname) {
        this.surname = surname;
    }

    public void setVizAddress(Integer vizAddress) {
        this.vizAddress = vizAddress;
    }

    public void setVizDateOfBirth(Integer vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }

    public void setVizDateOfExpiry(Integer vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }

    public void setVizDateOfIssue(Integer vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }

    public void setVizGivenNames(Integer vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }

    public void setVizSurname(Integer vizSurname) {
        this.vizSurname = vizSurname;
    }

    /**
     * Produces the class name, an @ prefix, then bracketed name=value pairs separated by commas
     * with no spaces, for example ...[surname=<null>,givenNames=<null>,...].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash rather than hashCode, so it identifies the instance,
        // not its contents, and two equal instances can print different prefixes.
        sb.append(MrzMinFieldConfidences.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Field names are written as string literals, so renaming a field or its JSON key does not
        // change this text; the two have to be kept in step by hand.
        sb.append("surname");
        sb.append('=');
        // A null value prints as the text <null>, while a non-null Integer is appended as its
        // decimal digits.
        sb.append(((this.surname == null) ? "<null>" : this.surname));
        sb.append(',');
        sb.append("givenNames");
        sb.append('=');
        sb.append(((this.givenNames == null) ? "<null>" : this.givenNames));
        sb.append(',');
        sb.append("dateOfBirth");
        sb.append('=');
        sb.append(((this.dateOfBirth == null) ? "<null>" : this.dateOfBirth));
        sb.append(',');
        sb.append("dateOfExpiry");
        sb.append('=');
        sb.append(((this.dateOfExpiry == null) ? "<null>" : this.dateOfExpiry));
        sb.append(',');
        sb.append("documentNumber");
        sb.append('=');
        sb.append(((this.documentNumber == null) ? "<null>" : this.documentNumber));
        sb.append(',');
        sb.append("documentType");
        sb.append('=');
        sb.append(((this.documentType == null) ? "<null>" : this.documentType));
        sb.append(',');
        sb.append("issuingCountryCode");
        sb.append('=');
        sb.append(((this.issuingCountryCode == null) ? "<null>" : this.issuingCountryCode));
        sb.append(',');
        sb.append("nationalityCountryCode");
        sb.append('=');
        sb.append(((this.nationalityCountryCode == null) ? "<null>" : this.nationalityCountryCode));
        sb.append(',');
        sb.append("sex");
        sb.append('=');
        sb.append(((this.sex == null) ? "<null>" : this.sex));
        sb.append(',');
        sb.append("personalNumber");
        sb.append('=');
        sb.append(((this.personalNumber == null) ? "<null>" : this.personalNumber));
        sb.append(',');
        sb.append("optionalData");
        sb.append('=');
        sb.append(((this.optionalData == null) ? "<null>" : this.optionalData));
        sb.append(',');
        sb.append("mrzString");
        sb.append('=');
        sb.append(((this.mrzString == null) ? "<null>" : this.mrzString));
        sb.append(',');
        sb.append("checkDigitDateOfExpiry");
        sb.append('=');
        sb.append(((this.checkDigitDateOfExpiry == null) ? "<null>" : this.checkDigitDateOfExpiry));
        sb.append(',');
        sb.append("checkDigitDocumentNumber");
        sb.append('=');
        sb.append(((this.checkDigitDocumentNumber == null) ? "<null>" : this.checkDigitDocumentNumber));
        sb.append(',');
        sb.append("checkDigitPersonalNumber");
        sb.append('=');
        sb.append(((this.checkDigitPersonalNumber == null) ? "<null>" : this.checkDigitPersonalNumber));
        sb.append(',');
        sb.append("checkDigitDateOfBirth");
        sb.append('=');
        sb.append(((this.checkDigitDateOfBirth == null) ? "<null>" : this.checkDigitDateOfBirth));
        sb.append(',');
        sb.append("checkDigitFinal");
        sb.append('=');
        sb.append(((this.checkDigitFinal == null) ? "<null>" : this.checkDigitFinal));
        sb.append(',');
        sb.append("vizAddress");
        sb.append('=');
        sb.append(((this.vizAddress == null) ? "<null>" : this.vizAddress));
        sb.append(',');
        sb.append("vizDateOfIssue");
        sb.append('=');
        sb.append(((this.vizDateOfIssue == null) ? "<null>" : this.vizDateOfIssue));
        sb.append(',');
        sb.append("vizSurname");
        sb.append('=');
        sb.append(((this.vizSurname == null) ? "<null>" : this.vizSurname));
        sb.append(',');
        sb.append("vizGivenNames");
        sb.append('=');
        sb.append(((this.vizGivenNames == null) ? "<null>" : this.vizGivenNames));
        sb.append(',');
        sb.append("vizDateOfBirth");
        sb.append('=');
        sb.append(((this.vizDateOfBirth == null) ? "<null>" : this.vizDateOfBirth));
        sb.append(',');
        sb.append("vizDateOfExpiry");
        sb.append('=');
        sb.append(((this.vizDateOfExpiry == null) ? "<null>" : this.vizDateOfExpiry));
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            // Each of the 23 fields above appends a trailing comma, so the last character here is
            // a comma; overwriting it gives an ending like vizDateOfExpiry=<null>].
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }
}
