/*
 * Holds 23 Integer confidence scores, one per named result field from surname through
 * vizDateOfExpiry, each bound to its JSON key by Moshi's @Json annotation and starting at -1.
 * Access is through plain getters and setters with no checks, so any value, null included, can be
 * stored. equals and hashCode cover all 23 fields and toString prints them in declaration order. A
 * new field therefore needs its declaration, a getter and setter pair, and an entry in each of
 * these three methods.
 */
package io.anyline.plugin.result;

import util.SeparatorWriter;
import util.ObjectHeaderWriter;
import util.ClosingWriter;
import util.ObjectValueWriter;

import com.squareup.moshi.Json;

public class FieldConfidences {
    /**
     * Every score here starts at -1 when the object is built with new; that value stays only until
     * a setter or deserialization writes another, and nothing in this class limits the range.
     */
    @Json(name = "surname")
    private Integer surname = -1;

    @Json(name = "givenNames")
    private Integer givenNames = -1;

    @Json(name = "dateOfBirth")
    private Integer dateOfBirth = -1;

    @Json(name = "dateOfExpiry")
    private Integer dateOfExpiry = -1;

    @Json(name = "documentNumber")
    private Integer documentNumber = -1;

    @Json(name = "documentType")
    private Integer documentType = -1;

    @Json(name = "issuingCountryCode")
    private Integer issuingCountryCode = -1;

    @Json(name = "nationalityCountryCode")
    private Integer nationalityCountryCode = -1;

    @Json(name = "sex")
    private Integer sex = -1;

    @Json(name = "personalNumber")
    private Integer personalNumber = -1;

    @Json(name = "optionalData")
    private Integer optionalData = -1;

    @Json(name = "mrzString")
    private Integer mrzString = -1;

    /**
     * The five check-digit scores are independent fields; nothing here derives checkDigitFinal
     * from the other four or from any other score.
     */
    @Json(name = "checkDigitDateOfExpiry")
    private Integer checkDigitDateOfExpiry = -1;

    @Json(name = "checkDigitDocumentNumber")
    private Integer checkDigitDocumentNumber = -1;

    @Json(name = "checkDigitPersonalNumber")
    private Integer checkDigitPersonalNumber = -1;

    @Json(name = "checkDigitDateOfBirth")
    private Integer checkDigitDateOfBirth = -1;

    @Json(name = "checkDigitFinal")
    private Integer checkDigitFinal = -1;

    /**
     * The six viz-prefixed scores sit beside unprefixed ones with matching names, such as
     * vizSurname and surname; each of the pair is stored, compared, hashed and printed separately.
     */
    @Json(name = "vizAddress")
    private Integer vizAddress = -1;

    @Json(name = "vizDateOfIssue")
    private Integer vizDateOfIssue = -1;

    @Json(name = "vizSurname")
    private Integer vizSurname = -1;

    @Json(name = "vizGivenNames")
    private Integer vizGivenNames = -1;

    @Json(name = "vizDateOfBirth")
    private Integer vizDateOfBirth = -1;

    @Json(name = "vizDateOfExpiry")
    private Integer vizDateOfExpiry = -1;

    @Override
    public boolean equals(Object other) {
        // An object always equals itself, so this short-cut skips all 23 comparisons.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false; a subclass instance passes
        // this check and is compared on these fields alone.
        if (!(other instanceof FieldConfidences)) {
            return false;
        }
        FieldConfidences that = (FieldConfidences) other;
        // Fields are compared in an order unrelated to their declaration, stopping at the first
        // mismatch; each term matches two null references or a non-null Integer equal by value, so
        // a score of null never equals the default -1.
        return (this.dateOfExpiry == that.dateOfExpiry || this.dateOfExpiry != null && this.dateOfExpiry.equals(that.dateOfExpiry)) && (this.nationalityCountryCode == that.nationalityCountryCode || this.nationalityCountryCode != null && this.nationalityCountryCode.equals(that.nationalityCountryCode)) && (this.documentType == that.documentType || this.documentType != null && this.documentType.equals(that.documentType)) && (this.documentNumber == that.documentNumber || this.documentNumber != null && this.documentNumber.equals(that.documentNumber)) && (this.vizAddress == that.vizAddress || this.vizAddress != null && this.vizAddress.equals(that.vizAddress)) && (this.givenNames == that.givenNames || this.givenNames != null && this.givenNames.equals(that.givenNames)) && (this.sex == that.sex || this.sex != null && this.sex.equals(that.sex)) && (this.vizDateOfBirth == that.vizDateOfBirth || this.vizDateOfBirth != null && this.vizDateOfBirth.equals(that.vizDateOfBirth)) && (this.checkDigitPersonalNumber == that.checkDigitPersonalNumber || this.checkDigitPersonalNumber != null && this.checkDigitPersonalNumber.equals(that.checkDigitPersonalNumber)) && (this.dateOfBirth == that.dateOfBirth || this.dateOfBirth != null && this.dateOfBirth.equals(that.dateOfBirth)) && (this.personalNumber == that.personalNumber || this.personalNumber != null && this.personalNumber.equals(that.personalNumber)) && (this.checkDigitDateOfBirth == that.checkDigitDateOfBirth || this.checkDigitDateOfBirth != null && this.checkDigitDateOfBirth.equals(that.checkDigitDateOfBirth)) && (this.checkDigitDocumentNumber == that.checkDigitDocumentNumber || this.checkDigitDocumentNumber != null && this.checkDigitDocumentNumber.equals(that.checkDigitDocumentNumber)) && (this.vizDateOfIssue == that.vizDateOfIssue || this.vizDateOfIssue != null && this.vizDateOfIssue.equals(that.vizDateOfIssue)) && (this.vizGivenNames == that.vizGivenNames || this.vizGivenNames != null && this.vizGivenNames.equals(that.vizGivenNames)) && (this.vizDateOfExpiry == that.vizDateOfExpiry || this.vizDateOfExpiry != null && this.vizDateOfExpiry.equals(that.vizDateOfExpiry)) && (this.checkDigitDateOfExpiry == that.checkDigitDateOfExpiry || this.checkDigitDateOfExpiry != null && this.checkDigitDateOfExpiry.equals(that.checkDigitDateOfExpiry)) && (this.vizSurname == that.vizSurname || this.vizSurname != null && this.vizSurname.equals(that.vizSurname)) && (this.surname == that.surname || this.surname != null && this.surname.equals(that.surname)) && (this.checkDigitFinal == that.checkDigitFinal || this.checkDigitFinal != null && this.checkDigitFinal.equals(that.checkDigitFinal)) && (this.issuingCountryCode == that.issuingCountryCode || this.issuingCountryCode != null && this.issuingCountryCode.equals(that.issuingCountryCode)) && (this.mrzString == that.mrzString || this.mrzString != null && this.mrzString.equals(that.mrzString)) && (this.optionalData == that.optionalData || this.optionalData != null && this.optionalData.equals(that.optionalData));
    }

    /**
     * Getters return the boxed Integer as stored, so a caller that unboxes to int gets a
     * NullPointerException for any score that was set to null.
     */
    public Integer getCheckDigitDateOfBirth() {
        return this.checkDigitDateOfBirth;
    }

    public Integer getCheckDigitDateOfExpiry() {
        return this.checkDigitDateOfExpiry;
    }

    public Integer getCheckDigitDocumentNumber() {
        return this.checkDigitDocumentNumber;
    }

    public Integer getCheckDigitFinal() {
        return this.checkDigitFinal;
    }

    public Integer getCheckDigitPersonalNumber() {
        return this.checkDigitPersonalNumber;
    }

    public Integer getDateOfBirth() {
        return this.dateOfBirth;
    }

    public Integer getDateOfExpiry() {
        return this.dateOfExpiry;
    }

    public Integer getDocumentNumber() {
        return this.documentNumber;
    }

    public Integer getDocumentType() {
        return this.documentType;
    }

    public Integer getGivenNames() {
        return this.givenNames;
    }

    public Integer getIssuingCountryCode() {
        return this.issuingCountryCode;
    }

    public Integer getMrzString() {
        return this.mrzString;
    }

    public Integer getNationalityCountryCode() {
        return this.nationalityCountryCode;
    }

    public Integer getOptionalData() {
        return this.optionalData;
    }

    public Integer getPersonalNumber() {
        return this.personalNumber;
    }

    public Integer getSex() {
        return this.sex;
    }

    public Integer getSurname() {
        return this.surname;
    }

    public Integer getVizAddress() {
        return this.vizAddress;
    }

    public Integer getVizDateOfBirth() {
        return this.vizDateOfBirth;
    }

    public Integer getVizDateOfExpiry() {
        return this.vizDateOfExpiry;
    }

    public Integer getVizDateOfIssue() {
        return this.vizDateOfIssue;
    }

    public Integer getVizGivenNames() {
        return this.vizGivenNames;
    }

    public Integer getVizSurname() {
        return this.vizSurname;
    }

    @Override
    public int hashCode() {
        // Uses the same 23 fields, in the same order, as equals, null counting as 0, so equal
        // objects always hash alike; because each step multiplies by 31, position matters: from a
        // start of 1, two fields holding 1 then 2 give (31+1)*31+2 = 994, swapped they give
        // (31+2)*31+1 = 1024.
        int result = 1;
        // Twenty-three rounds of multiplying by 31 overflow int; Java wraps the value silently,
        // and equal inputs still wrap to the same result.
        result = 31 * result + (this.dateOfExpiry == null ? 0 : this.dateOfExpiry.hashCode());
        result = 31 * result + (this.nationalityCountryCode == null ? 0 : this.nationalityCountryCode.hashCode());
        result = 31 * result + (this.documentType == null ? 0 : this.documentType.hashCode());
        result = 31 * result + (this.documentNumber == null ? 0 : this.documentNumber.hashCode());
        result = 31 * result + (this.vizAddress == null ? 0 : this.vizAddress.hashCode());
        result = 31 * result + (this.givenNames == null ? 0 : this.givenNames.hashCode());
        result = 31 * result + (this.sex == null ? 0 : this.sex.hashCode());
        result = 31 * result + (this.vizDateOfBirth == null ? 0 : this.vizDateOfBirth.hashCode());
        result = 31 * result + (this.checkDigitPersonalNumber == null ? 0 : this.checkDigitPersonalNumber.hashCode());
        result = 31 * result + (this.dateOfBirth == null ? 0 : this.dateOfBirth.hashCode());
        result = 31 * result + (this.personalNumber == null ? 0 : this.personalNumber.hashCode());
        result = 31 * result + (this.checkDigitDateOfBirth == null ? 0 : this.checkDigitDateOfBirth.hashCode());
        result = 31 * result + (this.checkDigitDocumentNumber == null ? 0 : this.checkDigitDocumentNumber.hashCode());
        result = 31 * result + (this.vizDateOfIssue == null ? 0 : this.vizDateOfIssue.hashCode());
        result = 31 * result + (this.vizGivenNames == null ? 0 : this.vizGivenNames.hashCode());
        result = 31 * result + (this.vizDateOfExpiry == null ? 0 : this.vizDateOfExpiry.hashCode());
        result = 31 * result + (this.checkDigitDateOfExpiry == null ? 0 : this.checkDigitDateOfExpiry.hashCode());
        result = 31 * result + (this.vizSurname == null ? 0 : this.vizSurname.hashCode());
        result = 31 * result + (this.surname == null ? 0 : this.surname.hashCode());
        result = 31 * result + (this.checkDigitFinal == null ? 0 : this.checkDigitFinal.hashCode());
        result = 31 * result + (this.issuingCountryCode == null ? 0 : this.issuingCountryCode.hashCode());
        result = 31 * result + (this.mrzString == null ? 0 : this.mrzString.hashCode());
        result = 31 * result + (this.optionalData == null ? 0 : this.optionalData.hashCode());
        return result;
    }

    /**
     * Each setter changes a field that equals and hashCode read, so an instance must not be
     * altered while it is a HashMap key or HashSet element, or later lookups will miss it.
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

    /**
     * No setter checks its argument, so null or a value below -1 is stored as given and appears
     * unchanged in equals, hashCode and toString.
     */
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

    @Override
    public String toString() {
        // The header carries the identity hash in hex, for example ff for an identity hash of 255,
        // so two instances that are equal still print different strings; compare them with equals,
        // not toString.
        StringBuilder builder = new StringBuilder();
        // Lists every field as name=value inside brackets
        ObjectHeaderWriter.write(FieldConfidences.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Only the first field's name and '=' are appended here; every later call is given the
        // value just reached plus the next field's name, so this chain fixes the printed order.
        builder.append("surname");
        builder.append('=');
        // A null value is swapped for the text <null> before each call, so the writer never
        // receives null itself.
        ObjectValueWriter.write(builder, this.surname == null ? "<null>" : this.surname, ',', "givenNames", '=');
        ObjectValueWriter.write(builder, this.givenNames == null ? "<null>" : this.givenNames, ',', "dateOfBirth", '=');
        ObjectValueWriter.write(builder, this.dateOfBirth == null ? "<null>" : this.dateOfBirth, ',', "dateOfExpiry", '=');
        ObjectValueWriter.write(builder, this.dateOfExpiry == null ? "<null>" : this.dateOfExpiry, ',', "documentNumber", '=');
        ObjectValueWriter.write(builder, this.documentNumber == null ? "<null>" : this.documentNumber, ',', "documentType", '=');
        ObjectValueWriter.write(builder, this.documentType == null ? "<null>" : this.documentType, ',', "issuingCountryCode", '=');
        ObjectValueWriter.write(builder, this.issuingCountryCode == null ? "<null>" : this.issuingCountryCode, ',', "nationalityCountryCode", '=');
        ObjectValueWriter.write(builder, this.nationalityCountryCode == null ? "<null>" : this.nationalityCountryCode, ',', "sex", '=');
        ObjectValueWriter.write(builder, this.sex == null ? "<null>" : this.sex, ',', "personalNumber", '=');
        ObjectValueWriter.write(builder, this.personalNumber == null ? "<null>" : this.personalNumber, ',', "optionalData", '=');
        ObjectValueWriter.write(builder, this.optionalData == null ? "<null>" : this.optionalData, ',', "mrzString", '=');
        ObjectValueWriter.write(builder, this.mrzString == null ? "<null>" : this.mrzString, ',', "checkDigitDateOfExpiry", '=');
        ObjectValueWriter.write(builder, this.checkDigitDateOfExpiry == null ? "<null>" : this.checkDigitDateOfExpiry, ',', "checkDigitDocumentNumber", '=');
        ObjectValueWriter.write(builder, this.checkDigitDocumentNumber == null ? "<null>" : this.checkDigitDocumentNumber, ',', "checkDigitPersonalNumber", '=');
        ObjectValueWriter.write(builder, this.checkDigitPersonalNumber == null ? "<null>" : this.checkDigitPersonalNumber, ',', "checkDigitDateOfBirth", '=');
        ObjectValueWriter.write(builder, this.checkDigitDateOfBirth == null ? "<null>" : this.checkDigitDateOfBirth, ',', "checkDigitFinal", '=');
        ObjectValueWriter.write(builder, this.checkDigitFinal == null ? "<null>" : this.checkDigitFinal, ',', "vizAddress", '=');
        ObjectValueWriter.write(builder, this.vizAddress == null ? "<null>" : this.vizAddress, ',', "vizDateOfIssue", '=');
        ObjectValueWriter.write(builder, this.vizDateOfIssue == null ? "<null>" : this.vizDateOfIssue, ',', "vizSurname", '=');
        ObjectValueWriter.write(builder, this.vizSurname == null ? "<null>" : this.vizSurname, ',', "vizGivenNames", '=');
        ObjectValueWriter.write(builder, this.vizGivenNames == null ? "<null>" : this.vizGivenNames, ',', "vizDateOfBirth", '=');
        // This call hands over the last field's name; vizDateOfExpiry's value then goes through
        // SeparatorWriter rather than another ObjectValueWriter call.
        ObjectValueWriter.write(builder, this.vizDateOfBirth == null ? "<null>" : this.vizDateOfBirth, ',', "vizDateOfExpiry", '=');
        // A returned ',' passes the closing bracket to ClosingWriter; any other character appends
        // ']' directly.
        if (SeparatorWriter.write(builder, this.vizDateOfExpiry != null ? this.vizDateOfExpiry : "<null>", ',', 1) == ',') {
            ClosingWriter.write(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
