/*
 * Holds the fields of a driving-licence layout read from JSON, one UniversalIdField per key, with
 * getters and setters that do no validation. Moshi binds each field by its @Json key name. A key
 * absent from the input leaves its field null, and every method here accepts null as a value.
 * equals and hashCode both use the same forty-one fields, so equal instances hash alike as long as
 * neither is changed afterwards. toString prints every field by name but tags the text with the
 * identity hash, so that tag differs between equal instances.
 */
package io.anyline.plugin.config;

import util.CharReplacer;
import util.ClassNameAppender;
import util.FieldAppender;
import util.LastValueAppender;

import com.squareup.moshi.Json;

/**
 * A mutable bean with only the default no-argument constructor Java supplies, since none is
 * declared; every field starts null until JSON binding or a setter assigns it, and no instance
 * shares state with another.
 */
public class LayoutDrivingLicense {
    
    @Json(name = "additionalInformation")
    private UniversalIdField additionalInformation;
    @Json(name = "additionalInformation1")
    private UniversalIdField additionalInformation1;
    @Json(name = "address")
    private UniversalIdField address;
    @Json(name = "audit")
    private UniversalIdField audit;
    @Json(name = "authority")
    private UniversalIdField authority;
    @Json(name = "cardNumber")
    private UniversalIdField cardNumber;
    @Json(name = "categories")
    private UniversalIdField categories;
    @Json(name = "conditions")
    private UniversalIdField conditions;
    @Json(name = "dateOfBirth")
    private UniversalIdField dateOfBirth;
    @Json(name = "dateOfExpiry")
    private UniversalIdField dateOfExpiry;
    @Json(name = "dateOfIssue")
    private UniversalIdField dateOfIssue;
    @Json(name = "documentDiscriminator")
    private UniversalIdField documentDiscriminator;
    @Json(name = "documentNumber")
    private UniversalIdField documentNumber;
    @Json(name = "duplicate")
    private UniversalIdField duplicate;
    @Json(name = "duration")
    private UniversalIdField duration;
    @Json(name = "endorsements")
    private UniversalIdField endorsements;
    @Json(name = "eyes")
    private UniversalIdField eyes;
    @Json(name = "firstIssued")
    private UniversalIdField firstIssued;
    /**
     * firstName, givenNames, lastName, surname, name and fullName are six independent keys;
     * nothing in this class derives one from another or fills one in when another is null, so a
     * caller has to check each one it relies on.
     */
    @Json(name = "firstName")
    private UniversalIdField firstName;
    @Json(name = "fullName")
    private UniversalIdField fullName;
    @Json(name = "givenNames")
    private UniversalIdField givenNames;
    @Json(name = "hair")
    private UniversalIdField hair;
    @Json(name = "height")
    private UniversalIdField height;
    @Json(name = "lastName")
    private UniversalIdField lastName;
    /**
     * licenceNumber and licenseNumber differ by one letter and bind two different keys; a value
     * stored under one is never returned by the other's getter, and equals and hashCode treat them
     * as separate fields.
     */
    @Json(name = "licenceNumber")
    private UniversalIdField licenceNumber;
    @Json(name = "licenseClass")
    private UniversalIdField licenseClass;
    @Json(name = "licenseNumber")
    private UniversalIdField licenseNumber;
    @Json(name = "name")
    private UniversalIdField name;
    @Json(name = "office")
    private UniversalIdField office;
    @Json(name = "parish")
    private UniversalIdField parish;
    @Json(name = "personalNumber")
    private UniversalIdField personalNumber;
    @Json(name = "placeOfBirth")
    private UniversalIdField placeOfBirth;
    @Json(name = "previousType")
    private UniversalIdField previousType;
    @Json(name = "restrictions")
    private UniversalIdField restrictions;
    @Json(name = "revoked")
    private UniversalIdField revoked;
    @Json(name = "sex")
    private UniversalIdField sex;
    @Json(name = "surname")
    private UniversalIdField surname;
    /**
     * type and version hold UniversalIdField values like every other field, not enums or numbers,
     * and getType and getVersion hand them back unchanged.
     */
    @Json(name = "type")
    private UniversalIdField type;
    @Json(name = "version")
    private UniversalIdField version;
    @Json(name = "verticalNumber")
    private UniversalIdField verticalNumber;
    @Json(name = "weight")
    private UniversalIdField weight;
    
    /**
     * Each getter returns the stored reference itself, or null when the key was absent or a setter
     * stored null; no copy or default value is produced, so callers must null-check before use.
     */
    public UniversalIdField getAdditionalInformation() {
        return additionalInformation;
    }
    
    public UniversalIdField getAdditionalInformation1() {
        return additionalInformation1;
    }
    
    public UniversalIdField getAddress() {
        return address;
    }
    
    public UniversalIdField getAudit() {
        return audit;
    }
    
    public UniversalIdField getAuthority() {
        return authority;
    }
    
    public UniversalIdField getCardNumber() {
        return cardNumber;
    }
    
    public UniversalIdField getCategories() {
        return categories;
    }
    
    public UniversalIdField getConditions() {
        return conditions;
    }
    
    public UniversalIdField getDateOfBirth() {
        return dateOfBirth;
    }
    
    public UniversalIdField getDateOfExpiry() {
        return dateOfExpiry;
    }
    
    public UniversalIdField getDateOfIssue() {
        return dateOfIssue;
    }
    
    public UniversalIdField getDocumentDiscriminator() {
        return documentDiscriminator;
    }
    
    public UniversalIdField getDocumentNumber() {
        return documentNumber;
    }
    
    public UniversalIdField getDuplicate() {
        return duplicate;
    }
    
    public UniversalIdField getDuration() {
        return duration;
    }
    
    public UniversalIdField getEndorsements() {
        return endorsements;
    }
    
    public UniversalIdField getEyes() {
        return eyes;
    }
    
    public UniversalIdField getFirstIssued() {
        return firstIssued;
    }
    
    public UniversalIdField getFirstName() {
        return firstName;
    }
    
    public UniversalIdField getFullName() {
        return fullName;
    }
    
    public UniversalIdField getGivenNames() {
        return givenNames;
    }
    
    public UniversalIdField getHair() {
        return hair;
    }
    
    public UniversalIdField getHeight() {
        return height;
    }
    
    public UniversalIdField getLastName() {
        return lastName;
    }
    
    public UniversalIdField getLicenceNumber() {
        return licenceNumber;
    }
    
    public UniversalIdField getLicenseClass() {
        return licenseClass;
    }
    
    public UniversalIdField getLicenseNumber() {
        return licenseNumber;
    }
    
    /**
     * Returns only the field bound to the "name" key; it does not combine firstName, lastName or
     * fullName.
     */
    public UniversalIdField getName() {
        return name;
    }
    
    public UniversalIdField getOffice() {
        return office;
    }
    
    public UniversalIdField getParish() {
        return parish;
    }
    
    public UniversalIdField getPersonalNumber() {
        return personalNumber;
    }
    
    public UniversalIdField getPlaceOfBirth() {
        return placeOfBirth;
    }
    
    public UniversalIdField getPreviousType() {
        return previousType;
    }
    
    public UniversalIdField getRestrictions() {
        return restrictions;
    }
    
    public UniversalIdField getRevoked() {
        return revoked;
    }
    
    public UniversalIdField getSex() {
        return sex;
    }
    
    public UniversalIdField getSurname() {
        return surname;
    }
    
    public UniversalIdField getType() {
        return type;
    }
    
    public UniversalIdField getVersion() {
        return version;
    }
    
    public UniversalIdField getVerticalNumber() {
        return verticalNumber;
    }
    
    public UniversalIdField getWeight() {
        return weight;
    }
    
    /**
     * Each setter stores its argument as given, null included, with no checks. Because equals and
     * hashCode read every field, calling any setter on an instance already held in a HashSet or
     * used as a HashMap key changes its hash and can leave it unfindable there.
     */
    public void setAdditionalInformation(UniversalIdField additionalInformation) {
        this.additionalInformation = additionalInformation;
    }
    
    public void setAdditionalInformation1(UniversalIdField additionalInformation1) {
        this.additionalInformation1 = additionalInformation1;
    }
    
    public void setAddress(UniversalIdField address) {
        this.address = address;
    }
    
    public void setAudit(UniversalIdField audit) {
        this.audit = audit;
    }
    
    public void setAuthority(UniversalIdField authority) {
        this.authority = authority;
    }
    
    public void setCardNumber(UniversalIdField cardNumber) {
        this.cardNumber = cardNumber;
    }
    
    public void setCategories(UniversalIdField categories) {
        this.categories = categories;
    }
    
    public void setConditions(UniversalIdField conditions) {
        this.conditions = conditions;
    }
    
    public void setDateOfBirth(UniversalIdField dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
    
    public void setDateOfExpiry(UniversalIdField dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }
    
    public void setDateOfIssue(UniversalIdField dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }
    
    public void setDocumentDiscriminator(UniversalIdField documentDiscriminator) {
        this.documentDiscriminator = documentDiscriminator;
    }
    
    public void setDocumentNumber(UniversalIdField documentNumber) {
        this.documentNumber = documentNumber;
    }
    
    public void setDuplicate(UniversalIdField duplicate) {
        this.duplicate = duplicate;
    }
    
    public void setDuration(UniversalIdField duration) {
        this.duration = duration;
    }
    
    public void setEndorsements(UniversalIdField endorsements) {
        this.endorsements = endorsements;
    }
    
    public void setEyes(UniversalIdField eyes) {
        this.eyes = eyes;
    }
    
    public void setFirstIssued(UniversalIdField firstIssued) {
        this.firstIssued = firstIssued;
    }
    
    public void setFirstName(UniversalIdField firstName) {
        this.firstName = firstName;
    }
    
    public void setFullName(UniversalIdField fullName) {
        this.fullName = fullName;
    }
    
    public void setGivenNames(UniversalIdField givenNames) {
        this.givenNames = givenNames;
    }
    
    public void setHair(UniversalIdField hair) {
        this.hair = hair;
    }
    
    public void setHeight(UniversalIdField height) {
        this.height = height;
    }
    
    public void setLastName(UniversalIdField lastName) {
        this.lastName = lastName;
    }
    
    public void setLicenceNumber(UniversalIdField licenceNumber) {
        this.licenceNumber = licenceNumber;
    }
    
    public void setLicenseClass(UniversalIdField licenseClass) {
        this.licenseClass = licenseClass;
    }
    
    public void setLicenseNumber(UniversalIdField licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
    
    public void setName(UniversalIdField name) {
        this.name = name;
    }
    
    public void setOffice(UniversalIdField office) {
        this.office = office;
    }
    
    public void setParish(UniversalIdField parish) {
        this.parish = parish;
    }
    
    public void setPersonalNumber(UniversalIdField personalNumber) {
        this.personalNumber = personalNumber;
    }
    
    public void setPlaceOfBirth(UniversalIdField placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }
    
    public void setPreviousType(UniversalIdField previousType) {
        this.previousType = previousType;
    }
    
    public void setRestrictions(UniversalIdField restrictions) {
        this.restrictions = restrictions;
    }
    
    public void setRevoked(UniversalIdField revoked) {
        this.revoked = revoked;
    }
    
    public void setSex(UniversalIdField sex) {
        this.sex = sex;
    }
    
    public void setSurname(UniversalIdField surname) {
        this.surname = surname;
    }
    
    public void setType(UniversalIdField type) {
        this.type = type;
    }
    
    public void setVersion(UniversalIdField version) {
        this.version = version;
    }
    
    public void setVerticalNumber(UniversalIdField verticalNumber) {
        this.verticalNumber = verticalNumber;
    }
    
    public void setWeight(UniversalIdField weight) {
        this.weight = weight;
    }
    
    /**
     * Builds the text in one StringBuilder that is passed to each helper in turn, so the order of
     * the calls is the order of the output; fields appear in the same alphabetical order as their
     * declarations.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The hex tag comes from System.identityHashCode rather than hashCode, so two equal
        // instances print different tags, and one object keeps its tag even after setters change
        // its fields; an identity hash of 255, for example, prints as ff.
        ClassNameAppender.append(LayoutDrivingLicense.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // The first field's name and '=' are written directly, since there is no earlier
        // FieldAppender call to carry them; every later name is passed into the call that handles
        // the field before it.
        builder.append("additionalInformation");
        builder.append('=');
        // Each call receives the current field's value, the ',' separator, the next field's name
        // and '='. A null field is passed as the string "<null>" instead, so an unset field shows
        // as <null>. Moving or adding a field means editing both the call for that field and the
        // call before it, which names it.
        FieldAppender.append(builder, additionalInformation == null ? "<null>" : additionalInformation, ',', "additionalInformation1", '=');
        FieldAppender.append(builder, additionalInformation1 == null ? "<null>" : additionalInformation1, ',', "address", '=');
        FieldAppender.append(builder, address == null ? "<null>" : address, ',', "audit", '=');
        FieldAppender.append(builder, audit == null ? "<null>" : audit, ',', "authority", '=');
        FieldAppender.append(builder, authority == null ? "<null>" : authority, ',', "cardNumber", '=');
        FieldAppender.append(builder, cardNumber == null ? "<null>" : cardNumber, ',', "categories", '=');
        FieldAppender.append(builder, categories == null ? "<null>" : categories, ',', "conditions", '=');
        FieldAppender.append(builder, conditions == null ? "<null>" : conditions, ',', "dateOfBirth", '=');
        FieldAppender.append(builder, dateOfBirth == null ? "<null>" : dateOfBirth, ',', "dateOfExpiry", '=');
        FieldAppender.append(builder, dateOfExpiry == null ? "<null>" : dateOfExpiry, ',', "dateOfIssue", '=');
        FieldAppender.append(builder, dateOfIssue == null ? "<null>" : dateOfIssue, ',', "documentDiscriminator", '=');
        FieldAppender.append(builder, documentDiscriminator == null ? "<null>" : documentDiscriminator, ',', "documentNumber", '=');
        FieldAppender.append(builder, documentNumber == null ? "<null>" : documentNumber, ',', "duplicate", '=');
        FieldAppender.append(builder, duplicate == null ? "<null>" : duplicate, ',', "duration", '=');
        FieldAppender.append(builder, duration == null ? "<null>" : duration, ',', "endorsements", '=');
        FieldAppender.append(builder, endorsements == null ? "<null>" : endorsements, ',', "eyes", '=');
        FieldAppender.append(builder, eyes == null ? "<null>" : eyes, ',', "firstIssued", '=');
        FieldAppender.append(builder, firstIssued == null ? "<null>" : firstIssued, ',', "firstName", '=');
        FieldAppender.append(builder, firstName == null ? "<null>" : firstName, ',', "fullName", '=');
        FieldAppender.append(builder, fullName == null ? "<null>" : fullName, ',', "givenNames", '=');
        FieldAppender.append(builder, givenNames == null ? "<null>" : givenNames, ',', "hair", '=');
        FieldAppender.append(builder, hair == null ? "<null>" : hair, ',', "height", '=');
        FieldAppender.append(builder, height == null ? "<null>" : height, ',', "lastName", '=');
        FieldAppender.append(builder, lastName == null ? "<null>" : lastName, ',', "licenceNumber", '=');
        FieldAppender.append(builder, licenceNumber == null ? "<null>" : licenceNumber, ',', "licenseClass", '=');
        FieldAppender.append(builder, licenseClass == null ? "<null>" : licenseClass, ',', "licenseNumber", '=');
        FieldAppender.append(builder, licenseNumber == null ? "<null>" : licenseNumber, ',', "name", '=');
        FieldAppender.append(builder, name == null ? "<null>" : name, ',', "office", '=');
        FieldAppender.append(builder, office == null ? "<null>" : office, ',', "parish", '=');
        FieldAppender.append(builder, parish == null ? "<null>" : parish, ',', "personalNumber", '=');
        FieldAppender.append(builder, personalNumber == null ? "<null>" : personalNumber, ',', "placeOfBirth", '=');
        FieldAppender.append(builder, placeOfBirth == null ? "<null>" : placeOfBirth, ',', "previousType", '=');
        FieldAppender.append(builder, previousType == null ? "<null>" : previousType, ',', "restrictions", '=');
        FieldAppender.append(builder, restrictions == null ? "<null>" : restrictions, ',', "revoked", '=');
        FieldAppender.append(builder, revoked == null ? "<null>" : revoked, ',', "sex", '=');
        FieldAppender.append(builder, sex == null ? "<null>" : sex, ',', "surname", '=');
        FieldAppender.append(builder, surname == null ? "<null>" : surname, ',', "type", '=');
        FieldAppender.append(builder, type == null ? "<null>" : type, ',', "version", '=');
        FieldAppender.append(builder, version == null ? "<null>" : version, ',', "verticalNumber", '=');
        // The second-last call names weight as the next field, which leaves only weight's own
        // value for the closing step below.
        FieldAppender.append(builder, verticalNumber == null ? "<null>" : verticalNumber, ',', "weight", '=');
        // Close the list, replacing a trailing separator with the bracket.
        if (LastValueAppender.appendAndGetChar(builder, weight == null ? "<null>" : weight, ',', 1) == ',') {
            CharReplacer.setCharFromEnd(builder, 1, ']');
        } else {
            // Any other returned character means there is no separator to overwrite, so the
            // bracket is added after it instead.
            builder.append(']');
        }
        return builder.toString();
    }
    
    /**
     * Starts from 31 and, for every field, multiplies the running value by 31 and adds that
     * field's hashCode, or 0 when the field is null. All forty-one fields are used, in a fixed
     * order that differs from the declaration order, and int arithmetic wraps silently on
     * overflow.
     */
    @Override
    public int hashCode() {
        // Worked example: with only lastName set and its hashCode equal to 5, this line gives (31
        // + 5) * 31 + 0 = 1116, and each later line multiplies by 31 twice and adds two field
        // hashes. When every field is null, each contributes 0, so all such instances share one
        // fixed hash.
        int hash = ((31 + ((this.lastName == null) ? 0 : this.lastName.hashCode())) * 31 + ((this.documentNumber == null) ? 0 : this.documentNumber.hashCode()));
        // Each line folds in two fields, so the running value is multiplied by 961 per line; the
        // order here need not match equals, only the set of fields must be the same.
        hash = ((hash * 31 + ((this.office == null) ? 0 : this.office.hashCode())) * 31 + ((this.revoked == null) ? 0 : this.revoked.hashCode()));
        hash = ((hash * 31 + ((this.type == null) ? 0 : this.type.hashCode())) * 31 + ((this.eyes == null) ? 0 : this.eyes.hashCode()));
        hash = ((hash * 31 + ((this.duration == null) ? 0 : this.duration.hashCode())) * 31 + ((this.hair == null) ? 0 : this.hair.hashCode()));
        hash = ((hash * 31 + ((this.audit == null) ? 0 : this.audit.hashCode())) * 31 + ((this.parish == null) ? 0 : this.parish.hashCode()));
        hash = ((hash * 31 + ((this.surname == null) ? 0 : this.surname.hashCode())) * 31 + ((this.licenseNumber == null) ? 0 : this.licenseNumber.hashCode()));
        hash = ((hash * 31 + ((this.categories == null) ? 0 : this.categories.hashCode())) * 31 + ((this.height == null) ? 0 : this.height.hashCode()));
        hash = ((hash * 31 + ((this.additionalInformation == null) ? 0 : this.additionalInformation.hashCode())) * 31 + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode()));
        hash = ((hash * 31 + ((this.placeOfBirth == null) ? 0 : this.placeOfBirth.hashCode())) * 31 + ((this.address == null) ? 0 : this.address.hashCode()));
        hash = ((hash * 31 + ((this.givenNames == null) ? 0 : this.givenNames.hashCode())) * 31 + ((this.licenceNumber == null) ? 0 : this.licenceNumber.hashCode()));
        hash = ((hash * 31 + ((this.sex == null) ? 0 : this.sex.hashCode())) * 31 + ((this.fullName == null) ? 0 : this.fullName.hashCode()));
        hash = ((hash * 31 + ((this.restrictions == null) ? 0 : this.restrictions.hashCode())) * 31 + ((this.weight == null) ? 0 : this.weight.hashCode()));
        hash = ((hash * 31 + ((this.additionalInformation1 == null) ? 0 : this.additionalInformation1.hashCode())) * 31 + ((this.dateOfBirth == null) ? 0 : this.dateOfBirth.hashCode()));
        hash = ((hash * 31 + ((this.duplicate == null) ? 0 : this.duplicate.hashCode())) * 31 + ((this.personalNumber == null) ? 0 : this.personalNumber.hashCode()));
        hash = ((hash * 31 + ((this.dateOfIssue == null) ? 0 : this.dateOfIssue.hashCode())) * 31 + ((this.version == null) ? 0 : this.version.hashCode()));
        hash = ((hash * 31 + ((this.verticalNumber == null) ? 0 : this.verticalNumber.hashCode())) * 31 + ((this.firstName == null) ? 0 : this.firstName.hashCode()));
        hash = ((hash * 31 + ((this.documentDiscriminator == null) ? 0 : this.documentDiscriminator.hashCode())) * 31 + ((this.firstIssued == null) ? 0 : this.firstIssued.hashCode()));
        hash = ((hash * 31 + ((this.endorsements == null) ? 0 : this.endorsements.hashCode())) * 31 + ((this.previousType == null) ? 0 : this.previousType.hashCode()));
        hash = ((hash * 31 + ((this.authority == null) ? 0 : this.authority.hashCode())) * 31 + ((this.licenseClass == null) ? 0 : this.licenseClass.hashCode()));
        hash = ((hash * 31 + ((this.name == null) ? 0 : this.name.hashCode())) * 31 + ((this.conditions == null) ? 0 : this.conditions.hashCode()));
        // cardNumber is folded in alone because forty-one fields do not split into pairs. A field
        // compared in equals but left out here still keeps the contract, whereas one added here
        // but not to equals can give equal objects different hashes.
        return ((hash * 31) + ((this.cardNumber == null) ? 0 : this.cardNumber.hashCode()));
    }
    
    /**
     * Compares the forty-one fields in the same order hashCode mixes them, each by reference or by
     * UniversalIdField.equals, and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        // Same reference means every field matches, so the field-by-field walk is skipped.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check; it
        // is true for subclasses, which are then compared on these fields only.
        if (!(other instanceof LayoutDrivingLicense)) {
            return false;
        }
        // The cast cannot fail here because the instanceof test above has already returned for any
        // other type.
        LayoutDrivingLicense rhs = ((LayoutDrivingLicense) other);
        // For each field, the == test covers both-null and same-object cases, and the null check
        // guards the equals call when only this side is null. Worked example: if this.lastName is
        // null and rhs.lastName is set, == is false and the null check is false, so the result is
        // false and no later field is compared.
        return (((((((((((((((((((((((((((((((((((((((((this.lastName == rhs.lastName) || ((this.lastName != null) && this.lastName.equals(rhs.lastName))) && ((this.documentNumber == rhs.documentNumber) || ((this.documentNumber != null) && this.documentNumber.equals(rhs.documentNumber)))
        && ((this.office == rhs.office) || ((this.office != null) && this.office.equals(rhs.office))))
        && ((this.revoked == rhs.revoked) || ((this.revoked != null) && this.revoked.equals(rhs.revoked))))
        && ((this.type == rhs.type) || ((this.type != null) && this.type.equals(rhs.type))))
        && ((this.eyes == rhs.eyes) || ((this.eyes != null) && this.eyes.equals(rhs.eyes))))
        && ((this.duration == rhs.duration) || ((this.duration != null) && this.duration.equals(rhs.duration))))
        && ((this.hair == rhs.hair) || ((this.hair != null) && this.hair.equals(rhs.hair))))
        && ((this.audit == rhs.audit) || ((this.audit != null) && this.audit.equals(rhs.audit))))
        && ((this.parish == rhs.parish) || ((this.parish != null) && this.parish.equals(rhs.parish))))
        && ((this.surname == rhs.surname) || ((this.surname != null) && this.surname.equals(rhs.surname))))
        && ((this.licenseNumber == rhs.licenseNumber) || ((this.licenseNumber != null) && this.licenseNumber.equals(rhs.licenseNumber))))
        && ((this.categories == rhs.categories) || ((this.categories != null) && this.categories.equals(rhs.categories))))
        && ((this.height == rhs.height) || ((this.height != null) && this.height.equals(rhs.height))))
        && ((this.additionalInformation == rhs.additionalInformation) || ((this.additionalInformation != null) && this.additionalInformation.equals(rhs.additionalInformation))))
        && ((this.dateOfExpiry == rhs.dateOfExpiry) || ((this.dateOfExpiry != null) && this.dateOfExpiry.equals(rhs.dateOfExpiry))))
        && ((this.placeOfBirth == rhs.placeOfBirth) || ((this.placeOfBirth != null) && this.placeOfBirth.equals(rhs.placeOfBirth))))
        && ((this.address == rhs.address) || ((this.address != null) && this.address.equals(rhs.address))))
        && ((this.givenNames == rhs.givenNames) || ((this.givenNames != null) && this.givenNames.equals(rhs.givenNames))))
        && ((this.licenceNumber == rhs.licenceNumber) || ((this.licenceNumber != null) && this.licenceNumber.equals(rhs.licenceNumber))))
        && ((this.sex == rhs.sex) || ((this.sex != null) && this.sex.equals(rhs.sex))))
        && ((this.fullName == rhs.fullName) || ((this.fullName != null) && this.fullName.equals(rhs.fullName))))
        && ((this.restrictions == rhs.restrictions) || ((this.restrictions != null) && this.restrictions.equals(rhs.restrictions))))
        && ((this.weight == rhs.weight) || ((this.weight != null) && this.weight.equals(rhs.weight))))
        && ((this.additionalInformation1 == rhs.additionalInformation1) || ((this.additionalInformation1 != null) && this.additionalInformation1.equals(rhs.additionalInformation1))))
        && ((this.dateOfBirth == rhs.dateOfBirth) || ((this.dateOfBirth != null) && this.dateOfBirth.equals(rhs.dateOfBirth))))
        && ((this.duplicate == rhs.duplicate) || ((this.duplicate != null) && this.duplicate.equals(rhs.duplicate))))
        && ((this.personalNumber == rhs.personalNumber) || ((this.personalNumber != null) && this.personalNumber.equals(rhs.personalNumber))))
        && ((this.dateOfIssue == rhs.dateOfIssue) || ((this.dateOfIssue != null) && this.dateOfIssue.equals(rhs.dateOfIssue))))
        && ((this.version == rhs.version) || ((this.version != null) && this.version.equals(rhs.version))))
        && ((this.verticalNumber == rhs.verticalNumber) || ((this.verticalNumber != null) && this.verticalNumber.equals(rhs.verticalNumber))))
        && ((this.firstName == rhs.firstName) || ((this.firstName != null) && this.firstName.equals(rhs.firstName))))
        && ((this.documentDiscriminator == rhs.documentDiscriminator) || ((this.documentDiscriminator != null) && this.documentDiscriminator.equals(rhs.documentDiscriminator))))
        && ((this.firstIssued == rhs.firstIssued) || ((this.firstIssued != null) && this.firstIssued.equals(rhs.firstIssued))))
        && ((this.endorsements == rhs.endorsements) || ((this.endorsements != null) && this.endorsements.equals(rhs.endorsements))))
        && ((this.previousType == rhs.previousType) || ((this.previousType != null) && this.previousType.equals(rhs.previousType))))
        && ((this.authority == rhs.authority) || ((this.authority != null) && this.authority.equals(rhs.authority))))
        && ((this.licenseClass == rhs.licenseClass) || ((this.licenseClass != null) && this.licenseClass.equals(rhs.licenseClass))))
        && ((this.name == rhs.name) || ((this.name != null) && this.name.equals(rhs.name))))
        && ((this.conditions == rhs.conditions) || ((this.conditions != null) && this.conditions.equals(rhs.conditions))))
        && ((this.cardNumber == rhs.cardNumber) || ((this.cardNumber != null) && this.cardNumber.equals(rhs.cardNumber))));
    }
    
}
