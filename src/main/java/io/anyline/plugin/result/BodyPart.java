/*
 * Holds the text fields of one parsed result body as 27 nullable strings. Moshi's @Json annotation
 * binds each field to the JSON key of the same name, so a Moshi adapter can fill an instance from
 * JSON and write it back. Callers read and change the values only through plain getter and setter
 * pairs, which do no checking, so any field may be null or empty. toString, equals and hashCode
 * each walk all 27 fields and treat null as a value of its own. Adding a field means adding it to
 * all three methods, or equal objects may hash differently or print incompletely.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

/**
 * Plain mutable value object with no constructor of its own, so the implicit no-argument
 * constructor leaves every field null until it is set or parsed.
 */
public class BodyPart {
    @Json(name = "lastName")
    private String lastName;
    @Json(name = "customerIDNumber")
    private String customerIDNumber;
    @Json(name = "city")
    private String city;
    @Json(name = "postalCode")
    private String postalCode;
    @Json(name = "firstNameTruncated")
    private String firstNameTruncated;
    @Json(name = "drivingPrivilege")
    private String drivingPrivilege;
    @Json(name = "eyes")
    private String eyes;
    @Json(name = "complianceType")
    private String complianceType;
    @Json(name = "hair")
    private String hair;
    @Json(name = "street")
    private String street;
    /**
     * Kept as text like every field here, so whatever formatting the JSON holds arrives unchanged
     * and no numeric parsing happens in this class.
     */
    @Json(name = "height")
    private String height;
    @Json(name = "cardRevisionDate")
    private String cardRevisionDate;
    @Json(name = "lastNameTruncated")
    private String lastNameTruncated;
    /**
     * Dates are raw strings as well, so equals compares them as text: the same date written in two
     * formats counts as different.
     */
    @Json(name = "dateOfExpiry")
    private String dateOfExpiry;
    @Json(name = "inventoryControlNumber")
    private String inventoryControlNumber;
    @Json(name = "sex")
    private String sex;
    @Json(name = "dateOfBirth")
    private String dateOfBirth;
    @Json(name = "dateOfIssue")
    private String dateOfIssue;
    @Json(name = "countryID")
    private String countryID;
    @Json(name = "endorsementCode")
    private String endorsementCode;
    @Json(name = "firstName")
    private String firstName;
    @Json(name = "documentDiscriminator")
    private String documentDiscriminator;
    @Json(name = "licenseClass")
    private String licenseClass;
    @Json(name = "jurisdictionCode")
    private String jurisdictionCode;
    @Json(name = "middleNameTruncated")
    private String middleNameTruncated;
    @Json(name = "middleName")
    private String middleName;
    @Json(name = "auditInformation")
    private String auditInformation;

    /**
     * Getters return the stored reference unchanged, null included; no default, trimming or
     * conversion is applied anywhere in the class.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Setters accept any value, null or empty included, and overwrite the previous one. Because
     * equals and hashCode read these fields, changing a value while the object is a HashMap key or
     * HashSet element leaves it filed under its old hash.
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCustomerIDNumber() {
        return customerIDNumber;
    }

    public void setCustomerIDNumber(String customerIDNumber) {
        this.customerIDNumber = customerIDNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getFirstNameTruncated() {
        return firstNameTruncated;
    }

    public void setFirstNameTruncated(String firstNameTruncated) {
        this.firstNameTruncated = firstNameTruncated;
    }

    public String getDrivingPrivilege() {
        return drivingPrivilege;
    }

    public void setDrivingPrivilege(String drivingPrivilege) {
        this.drivingPrivilege = drivingPrivilege;
    }

    public String getEyes() {
        return eyes;
    }

    public void setEyes(String eyes) {
        this.eyes = eyes;
    }

    public String getComplianceType() {
        return complianceType;
    }

    public void setComplianceType(String complianceType) {
        this.complianceType = complianceType;
    }

    public String getHair() {
        return hair;
    }

    public void setHair(String hair) {
        this.hair = hair;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCardRevisionDate() {
        return cardRevisionDate;
    }

    public void setCardRevisionDate(String cardRevisionDate) {
        this.cardRevisionDate = cardRevisionDate;
    }

    public String getLastNameTruncated() {
        return lastNameTruncated;
    }

    public void setLastNameTruncated(String lastNameTruncated) {
        this.lastNameTruncated = lastNameTruncated;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public String getInventoryControlNumber() {
        return inventoryControlNumber;
    }

    public void setInventoryControlNumber(String inventoryControlNumber) {
        this.inventoryControlNumber = inventoryControlNumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getEndorsementCode() {
        return endorsementCode;
    }

    public void setEndorsementCode(String endorsementCode) {
        this.endorsementCode = endorsementCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getDocumentDiscriminator() {
        return documentDiscriminator;
    }

    public void setDocumentDiscriminator(String documentDiscriminator) {
        this.documentDiscriminator = documentDiscriminator;
    }

    public String getLicenseClass() {
        return licenseClass;
    }

    public void setLicenseClass(String licenseClass) {
        this.licenseClass = licenseClass;
    }

    public String getJurisdictionCode() {
        return jurisdictionCode;
    }

    public void setJurisdictionCode(String jurisdictionCode) {
        this.jurisdictionCode = jurisdictionCode;
    }

    public String getMiddleNameTruncated() {
        return middleNameTruncated;
    }

    public void setMiddleNameTruncated(String middleNameTruncated) {
        this.middleNameTruncated = middleNameTruncated;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getAuditInformation() {
        return auditInformation;
    }

    public void setAuditInformation(String auditInformation) {
        this.auditInformation = auditInformation;
    }

    @Override
    public String toString() {
        // Builds a debug string of class name, '@', an identity hash in hex, then every field as
        // name=value inside brackets. The fields are listed in alphabetical order rather than
        // declaration order.
        StringBuilder sb = new StringBuilder();
        // System.identityHashCode is used instead of hashCode(), so two equal instances still
        // print different prefixes, and the prefix stays the same when fields change.
        sb.append(BodyPart.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // A null field prints as <null>, so the output cannot tell a null field from one holding
        // that literal text. Values are appended as they are, without quoting. Example: with only
        // city set to "Paris" the text reads
        // ...[auditInformation=<null>,cardRevisionDate=<null>,city=Paris,...,street=<null>].
        sb.append("auditInformation").append('=').append(auditInformation == null ? "<null>" : auditInformation).append(',');
        sb.append("cardRevisionDate").append('=').append(cardRevisionDate == null ? "<null>" : cardRevisionDate).append(',');
        sb.append("city").append('=').append(city == null ? "<null>" : city).append(',');
        sb.append("complianceType").append('=').append(complianceType == null ? "<null>" : complianceType).append(',');
        sb.append("countryID").append('=').append(countryID == null ? "<null>" : countryID).append(',');
        sb.append("customerIDNumber").append('=').append(customerIDNumber == null ? "<null>" : customerIDNumber).append(',');
        sb.append("dateOfBirth").append('=').append(dateOfBirth == null ? "<null>" : dateOfBirth).append(',');
        sb.append("dateOfExpiry").append('=').append(dateOfExpiry == null ? "<null>" : dateOfExpiry).append(',');
        sb.append("dateOfIssue").append('=').append(dateOfIssue == null ? "<null>" : dateOfIssue).append(',');
        sb.append("documentDiscriminator").append('=').append(documentDiscriminator == null ? "<null>" : documentDiscriminator).append(',');
        sb.append("drivingPrivilege").append('=').append(drivingPrivilege == null ? "<null>" : drivingPrivilege).append(',');
        sb.append("endorsementCode").append('=').append(endorsementCode == null ? "<null>" : endorsementCode).append(',');
        sb.append("eyes").append('=').append(eyes == null ? "<null>" : eyes).append(',');
        sb.append("firstName").append('=').append(firstName == null ? "<null>" : firstName).append(',');
        sb.append("firstNameTruncated").append('=').append(firstNameTruncated == null ? "<null>" : firstNameTruncated).append(',');
        sb.append("hair").append('=').append(hair == null ? "<null>" : hair).append(',');
        sb.append("height").append('=').append(height == null ? "<null>" : height).append(',');
        sb.append("inventoryControlNumber").append('=').append(inventoryControlNumber == null ? "<null>" : inventoryControlNumber).append(',');
        sb.append("jurisdictionCode").append('=').append(jurisdictionCode == null ? "<null>" : jurisdictionCode).append(',');
        sb.append("lastName").append('=').append(lastName == null ? "<null>" : lastName).append(',');
        sb.append("lastNameTruncated").append('=').append(lastNameTruncated == null ? "<null>" : lastNameTruncated).append(',');
        sb.append("licenseClass").append('=').append(licenseClass == null ? "<null>" : licenseClass).append(',');
        sb.append("middleName").append('=').append(middleName == null ? "<null>" : middleName).append(',');
        sb.append("middleNameTruncated").append('=').append(middleNameTruncated == null ? "<null>" : middleNameTruncated).append(',');
        sb.append("postalCode").append('=').append(postalCode == null ? "<null>" : postalCode).append(',');
        sb.append("sex").append('=').append(sex == null ? "<null>" : sex).append(',');
        // Every append above, this one included, ends with ',', so the builder always ends in a
        // comma at this point and the first branch below takes it.
        sb.append("street").append('=').append(street == null ? "<null>" : street).append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length() - 1) == ',') {
            // Overwriting in place keeps the length unchanged: "...,street=Elm," becomes
            // "...,street=Elm]".
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            // Taken only if nothing was appended after the '[', which would close an empty list as
            // "[]".
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        // Same-reference short cut, so an object equals itself without walking the 27 fields.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. It is true for
        // subclasses of BodyPart too, which are then compared on these fields alone.
        if (!(other instanceof BodyPart)) {
            return false;
        }
        BodyPart rhs = ((BodyPart) other);
        // Each clause matches when both references are the same, which covers both being null, or
        // when this side is non-null and String.equals holds. A null on one side and a value on
        // the other fails. The && chain stops at the first differing field, and all 27 must match:
        // two instances differing only in auditInformation are unequal.
        return (lastName == rhs.lastName || (lastName != null && lastName.equals(rhs.lastName)))
                && (customerIDNumber == rhs.customerIDNumber || (customerIDNumber != null && customerIDNumber.equals(rhs.customerIDNumber)))
                && (city == rhs.city || (city != null && city.equals(rhs.city)))
                && (postalCode == rhs.postalCode || (postalCode != null && postalCode.equals(rhs.postalCode)))
                && (firstNameTruncated == rhs.firstNameTruncated || (firstNameTruncated != null && firstNameTruncated.equals(rhs.firstNameTruncated)))
                && (drivingPrivilege == rhs.drivingPrivilege || (drivingPrivilege != null && drivingPrivilege.equals(rhs.drivingPrivilege)))
                && (eyes == rhs.eyes || (eyes != null && eyes.equals(rhs.eyes)))
                && (complianceType == rhs.complianceType || (complianceType != null && complianceType.equals(rhs.complianceType)))
                && (hair == rhs.hair || (hair != null && hair.equals(rhs.hair)))
                && (street == rhs.street || (street != null && street.equals(rhs.street)))
                && (height == rhs.height || (height != null && height.equals(rhs.height)))
                && (cardRevisionDate == rhs.cardRevisionDate || (cardRevisionDate != null && cardRevisionDate.equals(rhs.cardRevisionDate)))
                && (lastNameTruncated == rhs.lastNameTruncated || (lastNameTruncated != null && lastNameTruncated.equals(rhs.lastNameTruncated)))
                && (dateOfExpiry == rhs.dateOfExpiry || (dateOfExpiry != null && dateOfExpiry.equals(rhs.dateOfExpiry)))
                && (inventoryControlNumber == rhs.inventoryControlNumber || (inventoryControlNumber != null && inventoryControlNumber.equals(rhs.inventoryControlNumber)))
                && (sex == rhs.sex || (sex != null && sex.equals(rhs.sex)))
                && (dateOfBirth == rhs.dateOfBirth || (dateOfBirth != null && dateOfBirth.equals(rhs.dateOfBirth)))
                && (dateOfIssue == rhs.dateOfIssue || (dateOfIssue != null && dateOfIssue.equals(rhs.dateOfIssue)))
                && (countryID == rhs.countryID || (countryID != null && countryID.equals(rhs.countryID)))
                && (endorsementCode == rhs.endorsementCode || (endorsementCode != null && endorsementCode.equals(rhs.endorsementCode)))
                && (firstName == rhs.firstName || (firstName != null && firstName.equals(rhs.firstName)))
                && (documentDiscriminator == rhs.documentDiscriminator || (documentDiscriminator != null && documentDiscriminator.equals(rhs.documentDiscriminator)))
                && (licenseClass == rhs.licenseClass || (licenseClass != null && licenseClass.equals(rhs.licenseClass)))
                && (jurisdictionCode == rhs.jurisdictionCode || (jurisdictionCode != null && jurisdictionCode.equals(rhs.jurisdictionCode)))
                && (middleNameTruncated == rhs.middleNameTruncated || (middleNameTruncated != null && middleNameTruncated.equals(rhs.middleNameTruncated)))
                && (middleName == rhs.middleName || (middleName != null && middleName.equals(rhs.middleName)))
                && (auditInformation == rhs.auditInformation || (auditInformation != null && auditInformation.equals(rhs.auditInformation)));
    }

    @Override
    public int hashCode() {
        // Folds the same 27 fields equals compares with a multiplier of 31, so equal instances
        // always hash alike. A null field adds 0, and int arithmetic wraps silently on overflow.
        // The fold runs in declaration order, so swapping the values of two fields usually changes
        // the hash.
        int result = 1;
        // Tracing the first two steps with lastName null and customerIDNumber "A" (hash 65):
        // result goes 1, then 31, then 31*31+65 = 1026.
        result = result * 31 + (lastName == null ? 0 : lastName.hashCode());
        result = result * 31 + (customerIDNumber == null ? 0 : customerIDNumber.hashCode());
        result = result * 31 + (city == null ? 0 : city.hashCode());
        result = result * 31 + (postalCode == null ? 0 : postalCode.hashCode());
        result = result * 31 + (firstNameTruncated == null ? 0 : firstNameTruncated.hashCode());
        result = result * 31 + (drivingPrivilege == null ? 0 : drivingPrivilege.hashCode());
        result = result * 31 + (eyes == null ? 0 : eyes.hashCode());
        result = result * 31 + (complianceType == null ? 0 : complianceType.hashCode());
        result = result * 31 + (hair == null ? 0 : hair.hashCode());
        result = result * 31 + (street == null ? 0 : street.hashCode());
        result = result * 31 + (height == null ? 0 : height.hashCode());
        result = result * 31 + (cardRevisionDate == null ? 0 : cardRevisionDate.hashCode());
        result = result * 31 + (lastNameTruncated == null ? 0 : lastNameTruncated.hashCode());
        result = result * 31 + (dateOfExpiry == null ? 0 : dateOfExpiry.hashCode());
        result = result * 31 + (inventoryControlNumber == null ? 0 : inventoryControlNumber.hashCode());
        result = result * 31 + (sex == null ? 0 : sex.hashCode());
        result = result * 31 + (dateOfBirth == null ? 0 : dateOfBirth.hashCode());
        result = result * 31 + (dateOfIssue == null ? 0 : dateOfIssue.hashCode());
        result = result * 31 + (countryID == null ? 0 : countryID.hashCode());
        result = result * 31 + (endorsementCode == null ? 0 : endorsementCode.hashCode());
        result = result * 31 + (firstName == null ? 0 : firstName.hashCode());
        result = result * 31 + (documentDiscriminator == null ? 0 : documentDiscriminator.hashCode());
        result = result * 31 + (licenseClass == null ? 0 : licenseClass.hashCode());
        result = result * 31 + (jurisdictionCode == null ? 0 : jurisdictionCode.hashCode());
        result = result * 31 + (middleNameTruncated == null ? 0 : middleNameTruncated.hashCode());
        result = result * 31 + (middleName == null ? 0 : middleName.hashCode());
        // With every field null, each step only multiplies by 31, so all empty instances share one
        // value, 31 to the 27th power wrapped to int.
        result = result * 31 + (auditInformation == null ? 0 : auditInformation.hashCode());
        return result;
    }

}
