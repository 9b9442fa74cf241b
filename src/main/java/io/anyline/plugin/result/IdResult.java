/*
 * Holds one decoded identity-document result as a flat set of optional UniversalIdResultField
 * values. Each value is bound by a Moshi @Json annotation to a JSON key, so decoding fills
 * whichever keys are present and leaves the rest null. Getters, setters and toString labels use
 * the JSON key names, which for three fields differ from the Java field name. hashCode and equals
 * fold the same fields in the same order, treating two nulls as equal and otherwise delegating to
 * UniversalIdResultField. Nothing is validated or required, and an instance stays mutable after
 * decoding.
 */
package io.anyline.plugin.result;

import helper.BracketCloser;
import helper.FieldWriter;
import helper.ObjectHeaderWriter;
import helper.SeparatorTrimmer;

import com.squareup.moshi.Json;

/**
 * With no explicit constructor, a new instance has every field null until Moshi or the setters
 * fill it. Adding a field means adding it in five places: declaration, getter, setter, the
 * hashCode chain, the equals chain, and the toString chain.
 */
public class IdResult {

    @Json(name = "initialsAndDateOfBirth")
    private UniversalIdResultField initialsAndDateOfBirth;

    @Json(name = "occupation")
    private UniversalIdResultField occupation;

    @Json(name = "formattedDateOfExpiry")
    private UniversalIdResultField formattedDateOfExpiry;

    /**
     * Date values come in several independent keys here: plain, viz, Object and formatted variants
     * of birth, expiry and issue. Each is decoded and compared on its own. No code in this class
     * keeps them consistent, so setting one leaves the others untouched.
     */
    @Json(name = "vizDateOfBirth")
    private UniversalIdResultField vizDateOfBirth;

    @Json(name = "vizDateOfExpiry")
    private UniversalIdResultField vizDateOfExpiry;

    @Json(name = "municipalityNumber")
    private UniversalIdResultField municipalityNumber;

    @Json(name = "familyRelation")
    private UniversalIdResultField familyRelation;

    @Json(name = "voterId")
    private UniversalIdResultField voterId;

    @Json(name = "state")
    private UniversalIdResultField state;

    @Json(name = "height")
    private UniversalIdResultField height;

    /**
     * The Object variant is a separate key from vizDateOfBirth, with its own slot in hashCode,
     * equals and toString. A result may carry either one, both, or neither.
     */
    @Json(name = "vizDateOfBirthObject")
    private UniversalIdResultField vizDateOfBirthObject;

    @Json(name = "nationalityCountryCode")
    private UniversalIdResultField nationalityCountryCode;

    @Json(name = "additionalInformation3")
    private UniversalIdResultField additionalInformation3;

    /**
     * Declaration order does not drive the other methods. documentNumber is declared here but
     * hashed and compared much later, after fathersName. When editing, follow the order inside
     * hashCode and equals, not this list.
     */
    @Json(name = "documentNumber")
    private UniversalIdResultField documentNumber;

    @Json(name = "additionalInformation1")
    private UniversalIdResultField additionalInformation1;

    @Json(name = "additionalInformation2")
    private UniversalIdResultField additionalInformation2;

    @Json(name = "documentVersionsDefinition")
    private UniversalIdResultField documentVersionsDefinition;

    @Json(name = "vizGivenNames")
    private UniversalIdResultField vizGivenNames;

    @Json(name = "airport")
    private UniversalIdResultField airport;

    @Json(name = "dateOfBirthObject")
    private UniversalIdResultField dateOfBirthObject;

    @Json(name = "headOfFamily")
    private UniversalIdResultField headOfFamily;

    /**
     * Distinct from vizDateOfIssueValue, which holds the plain vizDateOfIssue key. The two are
     * read and written through getVizDateOfIssueObject and getVizDateOfIssue respectively.
     */
    @Json(name = "vizDateOfIssueObject")
    private UniversalIdResultField vizDateOfIssueObject;

    @Json(name = "nationality")
    private UniversalIdResultField nationality;

    @Json(name = "firstIssued")
    private UniversalIdResultField firstIssued;

    @Json(name = "mothersName")
    private UniversalIdResultField mothersName;

    @Json(name = "licenseClass")
    private UniversalIdResultField licenseClass;

    @Json(name = "divisionNumber")
    private UniversalIdResultField divisionNumber;

    @Json(name = "conditions")
    private UniversalIdResultField conditions;

    @Json(name = "cardAccessNumber")
    private UniversalIdResultField cardAccessNumber;

    @Json(name = "status")
    private UniversalIdResultField status;

    @Json(name = "lastName")
    private UniversalIdResultField lastName;

    @Json(name = "signature")
    private UniversalIdResultField signature;

    /**
     * The check-digit values are stored exactly as decoded. This class computes no check digit and
     * does not cross-check them against the fields they relate to.
     */
    @Json(name = "checkDigitPersonalNumber")
    private UniversalIdResultField checkDigitPersonalNumber;

    @Json(name = "degreeOfDisability")
    private UniversalIdResultField degreeOfDisability;

    @Json(name = "maidenName")
    private UniversalIdResultField maidenName;

    @Json(name = "bloodType")
    private UniversalIdResultField bloodType;

    @Json(name = "checkDigitDateOfBirth")
    private UniversalIdResultField checkDigitDateOfBirth;

    @Json(name = "checkDigitDateOfExpiry")
    private UniversalIdResultField checkDigitDateOfExpiry;

    @Json(name = "audit")
    private UniversalIdResultField audit;

    @Json(name = "surname")
    private UniversalIdResultField surname;

    @Json(name = "placeOfBirth")
    private UniversalIdResultField placeOfBirth;

    @Json(name = "address")
    private UniversalIdResultField address;

    @Json(name = "sex")
    private UniversalIdResultField sex;

    @Json(name = "documentTypeDefinition")
    private UniversalIdResultField documentTypeDefinition;

    @Json(name = "dateOfBirth")
    private UniversalIdResultField dateOfBirth;

    /**
     * The Java name and the JSON key disagree here. Moshi fills this field from the key
     * mirrorNumber, the accessors are getMirrorNumber and setMirrorNumber, and toString labels it
     * mirrorNumber. Search for the key name, not the field name, when tracing its use.
     */
    @Json(name = "mirrorNumber")
    private UniversalIdResultField passportNumberValue;

    /**
     * Filled from the JSON key vizDateOfIssue. The Value suffix keeps it apart from
     * vizDateOfIssueObject; the accessors drop the suffix.
     */
    @Json(name = "vizDateOfIssue")
    private UniversalIdResultField vizDateOfIssueValue;

    @Json(name = "religion")
    private UniversalIdResultField religion;

    @Json(name = "face")
    private UniversalIdResultField face;

    @Json(name = "documentDiscriminator")
    private UniversalIdResultField documentDiscriminator;

    /**
     * mrz and mrzString (declared further down) are separate keys and fields. Equality requires
     * both to match independently, and neither is derived from the other here.
     */
    @Json(name = "mrz")
    private UniversalIdResultField mrz;

    @Json(name = "dateOfExpiryObject")
    private UniversalIdResultField dateOfExpiryObject;

    @Json(name = "formattedDateOfBirth")
    private UniversalIdResultField formattedDateOfBirth;

    @Json(name = "issuingCountryCode")
    private UniversalIdResultField issuingCountryCode;

    @Json(name = "country")
    private UniversalIdResultField country;

    @Json(name = "cityNumber")
    private UniversalIdResultField cityNumber;

    @Json(name = "fathersName")
    private UniversalIdResultField fathersName;

    @Json(name = "dateOfRegistration")
    private UniversalIdResultField dateOfRegistration;

    @Json(name = "office")
    private UniversalIdResultField office;

    @Json(name = "workPermitNumber")
    private UniversalIdResultField workPermitNumber;

    @Json(name = "parish")
    private UniversalIdResultField parish;

    @Json(name = "familyNumber")
    private UniversalIdResultField familyNumber;

    @Json(name = "employer")
    private UniversalIdResultField employer;

    @Json(name = "barcode")
    private UniversalIdResultField barcode;

    @Json(name = "documentCategoryDefinition")
    private UniversalIdResultField documentCategoryDefinition;

    @Json(name = "additionalInformation")
    private UniversalIdResultField additionalInformation;

    @Json(name = "dateOfExpiry")
    private UniversalIdResultField dateOfExpiry;

    @Json(name = "initials")
    private UniversalIdResultField initials;

    @Json(name = "givenNames")
    private UniversalIdResultField givenNames;

    @Json(name = "restrictions")
    private UniversalIdResultField restrictions;

    @Json(name = "weight")
    private UniversalIdResultField weight;

    @Json(name = "duplicate")
    private UniversalIdResultField duplicate;

    @Json(name = "personalNumber")
    private UniversalIdResultField personalNumber;

    @Json(name = "checkDigitDocumentNumber")
    private UniversalIdResultField checkDigitDocumentNumber;

    @Json(name = "vizSurname")
    private UniversalIdResultField vizSurname;

    @Json(name = "previousType")
    private UniversalIdResultField previousType;

    @Json(name = "authority")
    private UniversalIdResultField authority;

    @Json(name = "stateNumber")
    private UniversalIdResultField stateNumber;

    @Json(name = "mrzString")
    private UniversalIdResultField mrzString;

    @Json(name = "optionalData")
    private UniversalIdResultField optionalData;

    @Json(name = "militaryRank")
    private UniversalIdResultField militaryRank;

    @Json(name = "documentType")
    private UniversalIdResultField documentType;

    @Json(name = "socialSecurityNumber")
    private UniversalIdResultField socialSecurityNumber;

    @Json(name = "vizAddress")
    private UniversalIdResultField vizAddress;

    @Json(name = "hologram")
    private UniversalIdResultField hologram;

    @Json(name = "documentRegionDefinition")
    private UniversalIdResultField documentRegionDefinition;

    @Json(name = "pseudonym")
    private UniversalIdResultField pseudonym;

    @Json(name = "duration")
    private UniversalIdResultField duration;

    @Json(name = "licenseType")
    private UniversalIdResultField licenseType;

    @Json(name = "hair")
    private UniversalIdResultField hair;

    @Json(name = "vizDateOfExpiryObject")
    private UniversalIdResultField vizDateOfExpiryObject;

    @Json(name = "documentSideDefinition")
    private UniversalIdResultField documentSideDefinition;


    @Json(name = "placeAndDateOfBirth")
    private UniversalIdResultField placeAndDateOfBirth;


    @Json(name = "parentsFirstName")
    private UniversalIdResultField parentsFirstName;

    @Json(name = "fullName")
    private UniversalIdResultField fullName;

    @Json(name = "dateOfIssue")
    private UniversalIdResultField dateOfIssue;

    /**
     * Filled from the key educationalInstitution despite the generic field name.
     * getEducationalInstitution and setEducationalInstitution read and write it, and toString
     * prints it under the educationalInstitution label.
     */
    @Json(name = "educationalInstitution")
    private UniversalIdResultField name;

    /**
     * This is a UniversalIdResultField, not a boolean. When the key is absent it stays null, so
     * callers must not read a missing value as false. It is simply another decoded value, not
     * computed from the check-digit fields.
     */
    @Json(name = "allCheckDigitsValid")
    private UniversalIdResultField allCheckDigitsValid;

    @Json(name = "firstName")
    private UniversalIdResultField firstName;

    @Json(name = "endorsements")
    private UniversalIdResultField endorsements;

    @Json(name = "formattedDateOfIssue")
    private UniversalIdResultField formattedDateOfIssue;

    @Json(name = "folio")
    private UniversalIdResultField folio;

    /**
     * Like the other check-digit fields, this is held only as a decoded value and takes part in
     * equality and hashing like any other field.
     */
    @Json(name = "checkDigitFinal")
    private UniversalIdResultField checkDigitFinal;

    @Json(name = "eyes")
    private UniversalIdResultField eyes;

    /**
     * Last field in the hashCode and equals chains. A new field appended after it must also be
     * added to those chains, or two results differing only in that field would compare equal.
     */
    @Json(name = "age")
    private UniversalIdResultField age;

    /**
     * Accessors are ordered alphabetically by JSON key, unlike the declarations. Each returns the
     * stored reference itself, not a copy, and may return null whenever the key was missing from
     * the decoded JSON.
     */
    public UniversalIdResultField getAdditionalInformation() {
        return additionalInformation;
    }

    public UniversalIdResultField getAdditionalInformation1() {
        return additionalInformation1;
    }

    public UniversalIdResultField getAdditionalInformation2() {
        return additionalInformation2;
    }

    public UniversalIdResultField getAdditionalInformation3() {
        return additionalInformation3;
    }

    public UniversalIdResultField getAddress() {
        return address;
    }

    public UniversalIdResultField getAge() {
        return age;
    }

    public UniversalIdResultField getAirport() {
        return airport;
    }

    /**
     * May be null when the key was absent. Callers that branch on it need a null check before
     * reading its content.
     */
    public UniversalIdResultField getAllCheckDigitsValid() {
        return allCheckDigitsValid;
    }

    public UniversalIdResultField getAudit() {
        return audit;
    }

    public UniversalIdResultField getAuthority() {
        return authority;
    }

    public UniversalIdResultField getBarcode() {
        return barcode;
    }

    public UniversalIdResultField getBloodType() {
        return bloodType;
    }

    public UniversalIdResultField getCardAccessNumber() {
        return cardAccessNumber;
    }

    public UniversalIdResultField getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }

    public UniversalIdResultField getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }

    public UniversalIdResultField getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }

    public UniversalIdResultField getCheckDigitFinal() {
        return checkDigitFinal;
    }

    public UniversalIdResultField getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }

    public UniversalIdResultField getCityNumber() {
        return cityNumber;
    }

    public UniversalIdResultField getConditions() {
        return conditions;
    }

    public UniversalIdResultField getCountry() {
        return country;
    }

    public UniversalIdResultField getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Reads the Object variant. getDateOfBirth, getFormattedDateOfBirth and the viz getters return
     * different fields that may hold different values, or be null while this one is set.
     */
    public UniversalIdResultField getDateOfBirthObject() {
        return dateOfBirthObject;
    }

    public UniversalIdResultField getDateOfExpiry() {
        return dateOfExpiry;
    }

    public UniversalIdResultField getDateOfExpiryObject() {
        return dateOfExpiryObject;
    }

    public UniversalIdResultField getDateOfIssue() {
        return dateOfIssue;
    }

    public UniversalIdResultField getDateOfRegistration() {
        return dateOfRegistration;
    }

    public UniversalIdResultField getDegreeOfDisability() {
        return degreeOfDisability;
    }

    public UniversalIdResultField getDivisionNumber() {
        return divisionNumber;
    }

    public UniversalIdResultField getDocumentCategoryDefinition() {
        return documentCategoryDefinition;
    }

    public UniversalIdResultField getDocumentDiscriminator() {
        return documentDiscriminator;
    }

    public UniversalIdResultField getDocumentNumber() {
        return documentNumber;
    }

    public UniversalIdResultField getDocumentRegionDefinition() {
        return documentRegionDefinition;
    }

    public UniversalIdResultField getDocumentSideDefinition() {
        return documentSideDefinition;
    }

    public UniversalIdResultField getDocumentType() {
        return documentType;
    }

    public UniversalIdResultField getDocumentTypeDefinition() {
        return documentTypeDefinition;
    }

    public UniversalIdResultField getDocumentVersionsDefinition() {
        return documentVersionsDefinition;
    }

    public UniversalIdResultField getDuplicate() {
        return duplicate;
    }

    public UniversalIdResultField getDuration() {
        return duration;
    }

    /**
     * Returns the field declared as name, which is bound to the JSON key educationalInstitution.
     */
    public UniversalIdResultField getEducationalInstitution() {
        return name;
    }

    public UniversalIdResultField getEmployer() {
        return employer;
    }

    public UniversalIdResultField getEndorsements() {
        return endorsements;
    }

    public UniversalIdResultField getEyes() {
        return eyes;
    }

    public UniversalIdResultField getFace() {
        return face;
    }

    public UniversalIdResultField getFamilyNumber() {
        return familyNumber;
    }

    public UniversalIdResultField getFamilyRelation() {
        return familyRelation;
    }

    public UniversalIdResultField getFathersName() {
        return fathersName;
    }

    public UniversalIdResultField getFirstIssued() {
        return firstIssued;
    }

    public UniversalIdResultField getFirstName() {
        return firstName;
    }

    public UniversalIdResultField getFolio() {
        return folio;
    }

    public UniversalIdResultField getFormattedDateOfBirth() {
        return formattedDateOfBirth;
    }

    public UniversalIdResultField getFormattedDateOfExpiry() {
        return formattedDateOfExpiry;
    }

    public UniversalIdResultField getFormattedDateOfIssue() {
        return formattedDateOfIssue;
    }

    public UniversalIdResultField getFullName() {
        return fullName;
    }

    public UniversalIdResultField getGivenNames() {
        return givenNames;
    }

    public UniversalIdResultField getHair() {
        return hair;
    }

    public UniversalIdResultField getHeadOfFamily() {
        return headOfFamily;
    }

    public UniversalIdResultField getHeight() {
        return height;
    }

    public UniversalIdResultField getHologram() {
        return hologram;
    }

    public UniversalIdResultField getInitials() {
        return initials;
    }

    public UniversalIdResultField getInitialsAndDateOfBirth() {
        return initialsAndDateOfBirth;
    }

    public UniversalIdResultField getIssuingCountryCode() {
        return issuingCountryCode;
    }

    public UniversalIdResultField getLastName() {
        return lastName;
    }

    public UniversalIdResultField getLicenseClass() {
        return licenseClass;
    }

    public UniversalIdResultField getLicenseType() {
        return licenseType;
    }

    public UniversalIdResultField getMaidenName() {
        return maidenName;
    }

    public UniversalIdResultField getMilitaryRank() {
        return militaryRank;
    }

    /**
     * Returns passportNumberValue, the field bound to the JSON key mirrorNumber. No
     * getPassportNumberValue exists, so this is the only read path.
     */
    public UniversalIdResultField getMirrorNumber() {
        return passportNumberValue;
    }

    public UniversalIdResultField getMothersName() {
        return mothersName;
    }

    public UniversalIdResultField getMrz() {
        return mrz;
    }

    /**
     * Returns the field for the mrzString key, independent of getMrz.
     */
    public UniversalIdResultField getMrzString() {
        return mrzString;
    }

    public UniversalIdResultField getMunicipalityNumber() {
        return municipalityNumber;
    }

    public UniversalIdResultField getNationality() {
        return nationality;
    }

    public UniversalIdResultField getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public UniversalIdResultField getOccupation() {
        return occupation;
    }

    public UniversalIdResultField getOffice() {
        return office;
    }

    public UniversalIdResultField getOptionalData() {
        return optionalData;
    }

    public UniversalIdResultField getParentsFirstName() {
        return parentsFirstName;
    }

    public UniversalIdResultField getParish() {
        return parish;
    }

    public UniversalIdResultField getPersonalNumber() {
        return personalNumber;
    }

    public UniversalIdResultField getPlaceAndDateOfBirth() {
        return placeAndDateOfBirth;
    }

    public UniversalIdResultField getPlaceOfBirth() {
        return placeOfBirth;
    }

    public UniversalIdResultField getPreviousType() {
        return previousType;
    }

    public UniversalIdResultField getPseudonym() {
        return pseudonym;
    }

    public UniversalIdResultField getReligion() {
        return religion;
    }

    public UniversalIdResultField getRestrictions() {
        return restrictions;
    }

    public UniversalIdResultField getSex() {
        return sex;
    }

    public UniversalIdResultField getSignature() {
        return signature;
    }

    public UniversalIdResultField getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public UniversalIdResultField getState() {
        return state;
    }

    public UniversalIdResultField getStateNumber() {
        return stateNumber;
    }

    public UniversalIdResultField getStatus() {
        return status;
    }

    public UniversalIdResultField getSurname() {
        return surname;
    }

    public UniversalIdResultField getVizAddress() {
        return vizAddress;
    }

    public UniversalIdResultField getVizDateOfBirth() {
        return vizDateOfBirth;
    }

    public UniversalIdResultField getVizDateOfBirthObject() {
        return vizDateOfBirthObject;
    }

    public UniversalIdResultField getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }

    public UniversalIdResultField getVizDateOfExpiryObject() {
        return vizDateOfExpiryObject;
    }

    /**
     * Returns vizDateOfIssueValue, filled from the vizDateOfIssue key. The next getter returns the
     * separate Object variant.
     */
    public UniversalIdResultField getVizDateOfIssue() {
        return vizDateOfIssueValue;
    }

    public UniversalIdResultField getVizDateOfIssueObject() {
        return vizDateOfIssueObject;
    }

    public UniversalIdResultField getVizGivenNames() {
        return vizGivenNames;
    }

    public UniversalIdResultField getVizSurname() {
        return vizSurname;
    }

    public UniversalIdResultField getVoterId() {
        return voterId;
    }

    public UniversalIdResultField getWeight() {
        return weight;
    }

    public UniversalIdResultField getWorkPermitNumber() {
        return workPermitNumber;
    }

    /**
     * Folds each field's hash with multiplier 31, using 0 for null, so the result depends on field
     * order and content. It agrees with equals only because both walk the same fields and
     * UniversalIdResultField's own equals and hashCode agree. Changing any field through a setter
     * changes the result, which matters if the object sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        // Starting from 1 keeps a leading run of null fields from collapsing to 0. With every
        // field null, the result is 31 raised to the number of fields, wrapped to int.
        int result = 1;
        // Worked example: if only initialsAndDateOfBirth is set, with hash h, this step gives 31 +
        // h, and each later null field multiplies the running value by 31. The first two all-null
        // steps give 31, then 961. Int overflow wraps silently, which is expected here.
        result = 31 * result + (((this.initialsAndDateOfBirth == null) ? 0 : this.initialsAndDateOfBirth.hashCode()));
        result = 31 * result + (((this.occupation == null) ? 0 : this.occupation.hashCode()));
        result = 31 * result + (((this.formattedDateOfExpiry == null) ? 0 : this.formattedDateOfExpiry.hashCode()));
        result = 31 * result + (((this.vizDateOfBirth == null) ? 0 : this.vizDateOfBirth.hashCode()));
        result = 31 * result + (((this.vizDateOfExpiry == null) ? 0 : this.vizDateOfExpiry.hashCode()));
        result = 31 * result + (((this.municipalityNumber == null) ? 0 : this.municipalityNumber.hashCode()));
        result = 31 * result + (((this.familyRelation == null) ? 0 : this.familyRelation.hashCode()));
        result = 31 * result + (((this.voterId == null) ? 0 : this.voterId.hashCode()));
        result = 31 * result + (((this.state == null) ? 0 : this.state.hashCode()));
        result = 31 * result + (((this.height == null) ? 0 : this.height.hashCode()));
        result = 31 * result + (((this.vizDateOfBirthObject == null) ? 0 : this.vizDateOfBirthObject.hashCode()));
        result = 31 * result + (((this.nationalityCountryCode == null) ? 0 : this.nationalityCountryCode.hashCode()));
        result = 31 * result + (((this.additionalInformation3 == null) ? 0 : this.additionalInformation3.hashCode()));
        result = 31 * result + (((this.additionalInformation1 == null) ? 0 : this.additionalInformation1.hashCode()));
        result = 31 * result + (((this.additionalInformation2 == null) ? 0 : this.additionalInformation2.hashCode()));
        result = 31 * result + (((this.documentVersionsDefinition == null) ? 0 : this.documentVersionsDefinition.hashCode()));
        result = 31 * result + (((this.vizGivenNames == null) ? 0 : this.vizGivenNames.hashCode()));
        result = 31 * result + (((this.airport == null) ? 0 : this.airport.hashCode()));
        result = 31 * result + (((this.dateOfBirthObject == null) ? 0 : this.dateOfBirthObject.hashCode()));
        result = 31 * result + (((this.headOfFamily == null) ? 0 : this.headOfFamily.hashCode()));
        result = 31 * result + (((this.vizDateOfIssueObject == null) ? 0 : this.vizDateOfIssueObject.hashCode()));
        result = 31 * result + (((this.nationality == null) ? 0 : this.nationality.hashCode()));
        result = 31 * result + (((this.firstIssued == null) ? 0 : this.firstIssued.hashCode()));
        result = 31 * result + (((this.mothersName == null) ? 0 : this.mothersName.hashCode()));
        result = 31 * result + (((this.licenseClass == null) ? 0 : this.licenseClass.hashCode()));
        result = 31 * result + (((this.divisionNumber == null) ? 0 : this.divisionNumber.hashCode()));
        result = 31 * result + (((this.conditions == null) ? 0 : this.conditions.hashCode()));
        result = 31 * result + (((this.cardAccessNumber == null) ? 0 : this.cardAccessNumber.hashCode()));
        result = 31 * result + (((this.status == null) ? 0 : this.status.hashCode()));
        result = 31 * result + (((this.lastName == null) ? 0 : this.lastName.hashCode()));
        result = 31 * result + (((this.signature == null) ? 0 : this.signature.hashCode()));
        result = 31 * result + (((this.checkDigitPersonalNumber == null) ? 0 : this.checkDigitPersonalNumber.hashCode()));
        result = 31 * result + (((this.degreeOfDisability == null) ? 0 : this.degreeOfDisability.hashCode()));
        result = 31 * result + (((this.maidenName == null) ? 0 : this.maidenName.hashCode()));
        result = 31 * result + (((this.bloodType == null) ? 0 : this.bloodType.hashCode()));
        result = 31 * result + (((this.checkDigitDateOfBirth == null) ? 0 : this.checkDigitDateOfBirth.hashCode()));
        // eyes is hashed here, out of declaration order. equals checks it at the same position,
        // and only that shared membership matters for consistency, not the position.
        result = 31 * result + (((this.eyes == null) ? 0 : this.eyes.hashCode()));
        result = 31 * result + (((this.checkDigitDateOfExpiry == null) ? 0 : this.checkDigitDateOfExpiry.hashCode()));
        result = 31 * result + (((this.audit == null) ? 0 : this.audit.hashCode()));
        result = 31 * result + (((this.surname == null) ? 0 : this.surname.hashCode()));
        result = 31 * result + (((this.placeOfBirth == null) ? 0 : this.placeOfBirth.hashCode()));
        result = 31 * result + (((this.address == null) ? 0 : this.address.hashCode()));
        result = 31 * result + (((this.sex == null) ? 0 : this.sex.hashCode()));
        result = 31 * result + (((this.documentTypeDefinition == null) ? 0 : this.documentTypeDefinition.hashCode()));
        result = 31 * result + (((this.dateOfBirth == null) ? 0 : this.dateOfBirth.hashCode()));
        // Hashes the field behind the mirrorNumber key. It is written with one fewer pair of
        // parentheses than its neighbours but computes the same kind of step.
        result = 31 * result + ((this.passportNumberValue == null) ? 0 : this.passportNumberValue.hashCode());
        result = 31 * result + (((this.vizDateOfIssueValue == null) ? 0 : this.vizDateOfIssueValue.hashCode()));
        result = 31 * result + (((this.religion == null) ? 0 : this.religion.hashCode()));
        result = 31 * result + (((this.face == null) ? 0 : this.face.hashCode()));
        result = 31 * result + (((this.documentDiscriminator == null) ? 0 : this.documentDiscriminator.hashCode()));
        result = 31 * result + (((this.mrz == null) ? 0 : this.mrz.hashCode()));
        result = 31 * result + (((this.dateOfExpiryObject == null) ? 0 : this.dateOfExpiryObject.hashCode()));
        result = 31 * result + (((this.formattedDateOfBirth == null) ? 0 : this.formattedDateOfBirth.hashCode()));
        result = 31 * result + (((this.issuingCountryCode == null) ? 0 : this.issuingCountryCode.hashCode()));
        result = 31 * result + (((this.country == null) ? 0 : this.country.hashCode()));
        result = 31 * result + (((this.cityNumber == null) ? 0 : this.cityNumber.hashCode()));
        result = 31 * result + (((this.fathersName == null) ? 0 : this.fathersName.hashCode()));
        // documentNumber joins the chain here, not at its declaration point.
        result = 31 * result + (((this.documentNumber == null) ? 0 : this.documentNumber.hashCode()));
        result = 31 * result + (((this.dateOfRegistration == null) ? 0 : this.dateOfRegistration.hashCode()));
        result = 31 * result + (((this.office == null) ? 0 : this.office.hashCode()));
        result = 31 * result + (((this.workPermitNumber == null) ? 0 : this.workPermitNumber.hashCode()));
        result = 31 * result + (((this.parish == null) ? 0 : this.parish.hashCode()));
        result = 31 * result + (((this.familyNumber == null) ? 0 : this.familyNumber.hashCode()));
        result = 31 * result + (((this.employer == null) ? 0 : this.employer.hashCode()));
        result = 31 * result + (((this.barcode == null) ? 0 : this.barcode.hashCode()));
        result = 31 * result + (((this.documentCategoryDefinition == null) ? 0 : this.documentCategoryDefinition.hashCode()));
        result = 31 * result + (((this.additionalInformation == null) ? 0 : this.additionalInformation.hashCode()));
        result = 31 * result + (((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode()));
        result = 31 * result + (((this.initials == null) ? 0 : this.initials.hashCode()));
        result = 31 * result + (((this.givenNames == null) ? 0 : this.givenNames.hashCode()));
        result = 31 * result + (((this.restrictions == null) ? 0 : this.restrictions.hashCode()));
        result = 31 * result + (((this.weight == null) ? 0 : this.weight.hashCode()));
        result = 31 * result + (((this.duplicate == null) ? 0 : this.duplicate.hashCode()));
        result = 31 * result + (((this.personalNumber == null) ? 0 : this.personalNumber.hashCode()));
        result = 31 * result + (((this.checkDigitDocumentNumber == null) ? 0 : this.checkDigitDocumentNumber.hashCode()));
        // firstName is hashed after checkDigitDocumentNumber, mirroring its place in equals.
        result = 31 * result + (((this.firstName == null) ? 0 : this.firstName.hashCode()));
        result = 31 * result + (((this.vizSurname == null) ? 0 : this.vizSurname.hashCode()));
        result = 31 * result + (((this.previousType == null) ? 0 : this.previousType.hashCode()));
        result = 31 * result + (((this.authority == null) ? 0 : this.authority.hashCode()));
        result = 31 * result + (((this.stateNumber == null) ? 0 : this.stateNumber.hashCode()));
        result = 31 * result + (((this.mrzString == null) ? 0 : this.mrzString.hashCode()));
        result = 31 * result + (((this.optionalData == null) ? 0 : this.optionalData.hashCode()));
        result = 31 * result + (((this.militaryRank == null) ? 0 : this.militaryRank.hashCode()));
        result = 31 * result + (((this.documentType == null) ? 0 : this.documentType.hashCode()));
        result = 31 * result + (((this.socialSecurityNumber == null) ? 0 : this.socialSecurityNumber.hashCode()));
        result = 31 * result + (((this.vizAddress == null) ? 0 : this.vizAddress.hashCode()));
        result = 31 * result + (((this.hologram == null) ? 0 : this.hologram.hashCode()));
        result = 31 * result + (((this.documentRegionDefinition == null) ? 0 : this.documentRegionDefinition.hashCode()));
        result = 31 * result + (((this.pseudonym == null) ? 0 : this.pseudonym.hashCode()));
        result = 31 * result + (((this.duration == null) ? 0 : this.duration.hashCode()));
        result = 31 * result + (((this.licenseType == null) ? 0 : this.licenseType.hashCode()));
        result = 31 * result + (((this.hair == null) ? 0 : this.hair.hashCode()));
        result = 31 * result + (((this.vizDateOfExpiryObject == null) ? 0 : this.vizDateOfExpiryObject.hashCode()));
        result = 31 * result + (((this.documentSideDefinition == null) ? 0 : this.documentSideDefinition.hashCode()));
        result = 31 * result + (((this.placeAndDateOfBirth == null) ? 0 : this.placeAndDateOfBirth.hashCode()));
        result = 31 * result + (((this.parentsFirstName == null) ? 0 : this.parentsFirstName.hashCode()));
        result = 31 * result + (((this.fullName == null) ? 0 : this.fullName.hashCode()));
        result = 31 * result + (((this.dateOfIssue == null) ? 0 : this.dateOfIssue.hashCode()));
        // name is the educationalInstitution field.
        result = 31 * result + (((this.name == null) ? 0 : this.name.hashCode()));
        result = 31 * result + (((this.allCheckDigitsValid == null) ? 0 : this.allCheckDigitsValid.hashCode()));
        result = 31 * result + (((this.endorsements == null) ? 0 : this.endorsements.hashCode()));
        result = 31 * result + (((this.formattedDateOfIssue == null) ? 0 : this.formattedDateOfIssue.hashCode()));
        result = 31 * result + (((this.folio == null) ? 0 : this.folio.hashCode()));
        result = 31 * result + (((this.checkDigitFinal == null) ? 0 : this.checkDigitFinal.hashCode()));
        // Final step. A field added to the class must get a line like this, or it will not
        // influence the hash while still affecting equals.
        result = 31 * result + (((this.age == null) ? 0 : this.age.hashCode()));
        // No further mixing is applied, so the value is the raw polynomial over the field hashes.
        return result;
    }

    /**
     * Two results are equal when, for every field in the chain, both references are the same
     * (including both null) or this side's value equals the other's. Evaluation stops at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        // Shortcut for comparing an object with itself, skipping the long field chain.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof IdResult)) {
            // Reached for null and for any object that is not an IdResult. instanceof is false for
            // null, so no separate null check is needed. Subclass instances pass this test.
            return false;
        }
        // The cast is safe after the instanceof check.
        IdResult rhs = ((IdResult) obj);
        // Each clause is a null-safe comparison. Example: this.occupation null and rhs.occupation
        // set gives false for == and false for the != null test, so the whole result is false.
        // With both null, == is true and the clause passes. With this side set and rhs null, the
        // delegated equals receives null, so the outcome depends on UniversalIdResultField's
        // equals.
        return ((this.initialsAndDateOfBirth == rhs.initialsAndDateOfBirth) ||
                ((this.initialsAndDateOfBirth != null) &&
                        (this.initialsAndDateOfBirth.equals(rhs.initialsAndDateOfBirth)))) &&
                ((this.occupation == rhs.occupation) ||
                        ((this.occupation != null) &&
                                (this.occupation.equals(rhs.occupation)))) &&
                ((this.formattedDateOfExpiry == rhs.formattedDateOfExpiry) ||
                        ((this.formattedDateOfExpiry != null) &&
                                (this.formattedDateOfExpiry.equals(rhs.formattedDateOfExpiry)))) &&
                ((this.vizDateOfBirth == rhs.vizDateOfBirth) ||
                        ((this.vizDateOfBirth != null) &&
                                (this.vizDateOfBirth.equals(rhs.vizDateOfBirth)))) &&
                ((this.vizDateOfExpiry == rhs.vizDateOfExpiry) ||
                        ((this.vizDateOfExpiry != null) &&
                                (this.vizDateOfExpiry.equals(rhs.vizDateOfExpiry)))) &&
                ((this.municipalityNumber == rhs.municipalityNumber) ||
                        ((this.municipalityNumber != null) &&
                                (this.municipalityNumber.equals(rhs.municipalityNumber)))) &&
                ((this.familyRelation == rhs.familyRelation) ||
                        ((this.familyRelation != null) &&
                                (this.familyRelation.equals(rhs.familyRelation)))) &&
                ((this.voterId == rhs.voterId) ||
                        ((this.voterId != null) &&
                                (this.voterId.equals(rhs.voterId)))) &&
                ((this.state == rhs.state) ||
                        ((this.state != null) &&
                                (this.state.equals(rhs.state)))) &&
                ((this.height == rhs.height) ||
                        ((this.height != null) &&
                                (this.height.equals(rhs.height)))) &&
                ((this.vizDateOfBirthObject == rhs.vizDateOfBirthObject) ||
                        ((this.vizDateOfBirthObject != null) &&
                                (this.vizDateOfBirthObject.equals(rhs.vizDateOfBirthObject)))) &&
                ((this.nationalityCountryCode == rhs.nationalityCountryCode) ||
                        ((this.nationalityCountryCode != null) &&
                                (this.nationalityCountryCode.equals(rhs.nationalityCountryCode)))) &&
                ((this.additionalInformation3 == rhs.additionalInformation3) ||
                        ((this.additionalInformation3 != null) &&
                                (this.additionalInformation3.equals(rhs.additionalInformation3)))) &&
                ((this.additionalInformation1 == rhs.additionalInformation1) ||
                        ((this.additionalInformation1 != null) &&
                                (this.additionalInformation1.equals(rhs.additionalInformation1)))) &&
                ((this.additionalInformation2 == rhs.additionalInformation2) ||
                        ((this.additionalInformation2 != null) &&
                                (this.additionalInformation2.equals(rhs.additionalInformation2)))) &&
                ((this.documentVersionsDefinition == rhs.documentVersionsDefinition) ||
                        ((this.documentVersionsDefinition != null) &&
                                (this.documentVersionsDefinition.equals(rhs.documentVersionsDefinition)))) &&
                ((this.vizGivenNames == rhs.vizGivenNames) ||
                        ((this.vizGivenNames != null) &&
                                (this.vizGivenNames.equals(rhs.vizGivenNames)))) &&
                ((this.airport == rhs.airport) ||
                        ((this.airport != null) &&
                                (this.airport.equals(rhs.airport)))) &&
                ((this.dateOfBirthObject == rhs.dateOfBirthObject) ||
                        ((this.dateOfBirthObject != null) &&
                                (this.dateOfBirthObject.equals(rhs.dateOfBirthObject)))) &&
                ((this.headOfFamily == rhs.headOfFamily) ||
                        ((this.headOfFamily != null) &&
                                (this.headOfFamily.equals(rhs.headOfFamily)))) &&
                ((this.vizDateOfIssueObject == rhs.vizDateOfIssueObject) ||
                        ((this.vizDateOfIssueObject != null) &&
                                (this.vizDateOfIssueObject.equals(rhs.vizDateOfIssueObject)))) &&
                ((this.nationality == rhs.nationality) ||
                        ((this.nationality != null) &&
                                (this.nationality.equals(rhs.nationality)))) &&
                ((this.firstIssued == rhs.firstIssued) ||
                        ((this.firstIssued != null) &&
                                (this.firstIssued.equals(rhs.firstIssued)))) &&
                ((this.mothersName == rhs.mothersName) ||
                        ((this.mothersName != null) &&
                                (this.mothersName.equals(rhs.mothersName)))) &&
                ((this.licenseClass == rhs.licenseClass) ||
                        ((this.licenseClass != null) &&
                                (this.licenseClass.equals(rhs.licenseClass)))) &&
                ((this.divisionNumber == rhs.divisionNumber) ||
                        ((this.divisionNumber != null) &&
                                (this.divisionNumber.equals(rhs.divisionNumber)))) &&
                ((this.conditions == rhs.conditions) ||
                        ((this.conditions != null) &&
                                (this.conditions.equals(rhs.conditions)))) &&
                ((this.cardAccessNumber == rhs.cardAccessNumber) ||
                        ((this.cardAccessNumber != null) &&
                                (this.cardAccessNumber.equals(rhs.cardAccessNumber)))) &&
                ((this.status == rhs.status) ||
                        ((this.status != null) &&
                                (this.status.equals(rhs.status)))) &&
                ((this.lastName == rhs.lastName) ||
                        ((this.lastName != null) &&
                                (this.lastName.equals(rhs.lastName)))) &&
                ((this.signature == rhs.signature) ||
                        ((this.signature != null) &&
                                (this.signature.equals(rhs.signature)))) &&
                ((this.checkDigitPersonalNumber == rhs.checkDigitPersonalNumber) ||
                        ((this.checkDigitPersonalNumber != null) &&
                                (this.checkDigitPersonalNumber.equals(rhs.checkDigitPersonalNumber)))) &&
                ((this.degreeOfDisability == rhs.degreeOfDisability) ||
                        ((this.degreeOfDisability != null) &&
                                (this.degreeOfDisability.equals(rhs.degreeOfDisability)))) &&
                ((this.maidenName == rhs.maidenName) ||
                        ((this.maidenName != null) &&
                                (this.maidenName.equals(rhs.maidenName)))) &&
                ((this.bloodType == rhs.bloodType) ||
                        ((this.bloodType != null) &&
                                (this.bloodType.equals(rhs.bloodType)))) &&
                ((this.checkDigitDateOfBirth == rhs.checkDigitDateOfBirth) ||
                        ((this.checkDigitDateOfBirth != null) &&
                                (this.checkDigitDateOfBirth.equals(rhs.checkDigitDateOfBirth)))) &&
                ((this.eyes == rhs.eyes) ||
                        ((this.eyes != null) &&
                                (this.eyes.equals(rhs.eyes)))) &&
                ((this.checkDigitDateOfExpiry == rhs.checkDigitDateOfExpiry) ||
                        ((this.checkDigitDateOfExpiry != null) &&
                                (this.checkDigitDateOfExpiry.equals(rhs.checkDigitDateOfExpiry)))) &&
                ((this.audit == rhs.audit) ||
                        ((this.audit != null) &&
                                (this.audit.equals(rhs.audit)))) &&
                ((this.surname == rhs.surname) ||
                        ((this.surname != null) &&
                                (this.surname.equals(rhs.surname)))) &&
                ((this.placeOfBirth == rhs.placeOfBirth) ||
                        ((this.placeOfBirth != null) &&
                                (this.placeOfBirth.equals(rhs.placeOfBirth)))) &&
                ((this.address == rhs.address) ||
                        ((this.address != null) &&
                                (this.address.equals(rhs.address)))) &&
                ((this.sex == rhs.sex) ||
                        ((this.sex != null) &&
                                (this.sex.equals(rhs.sex)))) &&
                ((this.documentTypeDefinition == rhs.documentTypeDefinition) ||
                        ((this.documentTypeDefinition != null) &&
                                (this.documentTypeDefinition.equals(rhs.documentTypeDefinition)))) &&
                ((this.dateOfBirth == rhs.dateOfBirth) ||
                        ((this.dateOfBirth != null) &&
                                (this.dateOfBirth.equals(rhs.dateOfBirth)))) &&
                ((this.passportNumberValue == rhs.passportNumberValue) ||
                        ((this.passportNumberValue != null) &&
                                (this.passportNumberValue.equals(rhs.passportNumberValue)))) &&
                ((this.vizDateOfIssueValue == rhs.vizDateOfIssueValue) ||
                        ((this.vizDateOfIssueValue != null) &&
                                (this.vizDateOfIssueValue.equals(rhs.vizDateOfIssueValue)))) &&
                ((this.religion == rhs.religion) ||
                        ((this.religion != null) &&
                                (this.religion.equals(rhs.religion)))) &&
                ((this.face == rhs.face) ||
                        ((this.face != null) &&
                                (this.face.equals(rhs.face)))) &&
                ((this.documentDiscriminator == rhs.documentDiscriminator) ||
                        ((this.documentDiscriminator != null) &&
                                (this.documentDiscriminator.equals(rhs.documentDiscriminator)))) &&
                ((this.mrz == rhs.mrz) ||
                        ((this.mrz != null) &&
                                (this.mrz.equals(rhs.mrz)))) &&
                ((this.dateOfExpiryObject == rhs.dateOfExpiryObject) ||
                        ((this.dateOfExpiryObject != null) &&
                                (this.dateOfExpiryObject.equals(rhs.dateOfExpiryObject)))) &&
                ((this.formattedDateOfBirth == rhs.formattedDateOfBirth) ||
                        ((this.formattedDateOfBirth != null) &&
                                (this.formattedDateOfBirth.equals(rhs.formattedDateOfBirth)))) &&
                ((this.issuingCountryCode == rhs.issuingCountryCode) ||
                        ((this.issuingCountryCode != null) &&
                                (this.issuingCountryCode.equals(rhs.issuingCountryCode)))) &&
                ((this.country == rhs.country) ||
                        ((this.country != null) &&
                                (this.country.equals(rhs.country)))) &&
                ((this.cityNumber == rhs.cityNumber) ||
                        ((this.cityNumber != null) &&
                                (this.cityNumber.equals(rhs.cityNumber)))) &&
                ((this.fathersName == rhs.fathersName) ||
                        ((this.fathersName != null) &&
                                (this.fathersName.equals(rhs.fathersName)))) &&
                ((this.documentNumber == rhs.documentNumber) ||
                        ((this.documentNumber != null) &&
                                (this.documentNumber.equals(rhs.documentNumber)))) &&
                ((this.dateOfRegistration == rhs.dateOfRegistration) ||
                        ((this.dateOfRegistration != null) &&
                                (this.dateOfRegistration.equals(rhs.dateOfRegistration)))) &&
                ((this.office == rhs.office) ||
                        ((this.office != null) &&
                                (this.office.equals(rhs.office)))) &&
                ((this.workPermitNumber == rhs.workPermitNumber) ||
                        ((this.workPermitNumber != null) &&
                                (this.workPermitNumber.equals(rhs.workPermitNumber)))) &&
                ((this.parish == rhs.parish) ||
                        ((this.parish != null) &&
                                (this.parish.equals(rhs.parish)))) &&
                ((this.familyNumber == rhs.familyNumber) ||
                        ((this.familyNumber != null) &&
                                (this.familyNumber.equals(rhs.familyNumber)))) &&
                ((this.employer == rhs.employer) ||
                        ((this.employer != null) &&
                                (this.employer.equals(rhs.employer)))) &&
                ((this.barcode == rhs.barcode) ||
                        ((this.barcode != null) &&
                                (this.barcode.equals(rhs.barcode)))) &&
                ((this.documentCategoryDefinition == rhs.documentCategoryDefinition) ||
                        ((this.documentCategoryDefinition != null) &&
                                (this.documentCategoryDefinition.equals(rhs.documentCategoryDefinition)))) &&
                ((this.additionalInformation == rhs.additionalInformation) ||
                        ((this.additionalInformation != null) &&
                                (this.additionalInformation.equals(rhs.additionalInformation)))) &&
                ((this.dateOfExpiry == rhs.dateOfExpiry) ||
                        ((this.dateOfExpiry != null) &&
                                (this.dateOfExpiry.equals(rhs.dateOfExpiry)))) &&
                ((this.initials == rhs.initials) ||
                        ((this.initials != null) &&
                                (this.initials.equals(rhs.initials)))) &&
                ((this.givenNames == rhs.givenNames) ||
                        ((this.givenNames != null) &&
                                (this.givenNames.equals(rhs.givenNames)))) &&
                ((this.restrictions == rhs.restrictions) ||
                        ((this.restrictions != null) &&
                                (this.restrictions.equals(rhs.restrictions)))) &&
                ((this.weight == rhs.weight) ||
                        ((this.weight != null) &&
                                (this.weight.equals(rhs.weight)))) &&
                ((this.duplicate == rhs.duplicate) ||
                        ((this.duplicate != null) &&
                                (this.duplicate.equals(rhs.duplicate)))) &&
                ((this.personalNumber == rhs.personalNumber) ||
                        ((this.personalNumber != null) &&
                                (this.personalNumber.equals(rhs.personalNumber)))) &&
                ((this.checkDigitDocumentNumber == rhs.checkDigitDocumentNumber) ||
                        ((this.checkDigitDocumentNumber != null) &&
                                (this.checkDigitDocumentNumber.equals(rhs.checkDigitDocumentNumber)))) &&
                ((this.firstName == rhs.firstName) ||
                        ((this.firstName != null) &&
                                (this.firstName.equals(rhs.firstName)))) &&
                ((this.vizSurname == rhs.vizSurname) ||
                        ((this.vizSurname != null) &&
                                (this.vizSurname.equals(rhs.vizSurname)))) &&
                ((this.previousType == rhs.previousType) ||
                        ((this.previousType != null) &&
                                (this.previousType.equals(rhs.previousType)))) &&
                ((this.authority == rhs.authority) ||
                        ((this.authority != null) &&
                                (this.authority.equals(rhs.authority)))) &&
                ((this.stateNumber == rhs.stateNumber) ||
                        ((this.stateNumber != null) &&
                                (this.stateNumber.equals(rhs.stateNumber)))) &&
                ((this.mrzString == rhs.mrzString) ||
                        ((this.mrzString != null) &&
                                (this.mrzString.equals(rhs.mrzString)))) &&
                ((this.optionalData == rhs.optionalData) ||
                        ((this.optionalData != null) &&
                                (this.optionalData.equals(rhs.optionalData)))) &&
                ((this.militaryRank == rhs.militaryRank) ||
                        ((this.militaryRank != null) &&
                                (this.militaryRank.equals(rhs.militaryRank)))) &&
                ((this.documentType == rhs.documentType) ||
                        ((this.documentType != null) &&
                                (this.documentType.equals(rhs.documentType)))) &&
                ((this.socialSecurityNumber == rhs.socialSecurityNumber) ||
                        ((this.socialSecurityNumber != null) &&
                                (this.socialSecurityNumber.equals(rhs.socialSecurityNumber)))) &&
                ((this.vizAddress == rhs.vizAddress) ||
                        ((this.vizAddress != null) &&
                                (this.vizAddress.equals(rhs.vizAddress)))) &&
                ((this.hologram == rhs.hologram) ||
                        ((this.hologram != null) &&
                                (this.hologram.equals(rhs.hologram)))) &&
                ((this.documentRegionDefinition == rhs.documentRegionDefinition) ||
                        ((this.documentRegionDefinition != null) &&
                                (this.documentRegionDefinition.equals(rhs.documentRegionDefinition)))) &&
                ((this.pseudonym == rhs.pseudonym) ||
                        ((this.pseudonym != null) &&
                                (this.pseudonym.equals(rhs.pseudonym)))) &&
                ((this.duration == rhs.duration) ||
                        ((this.duration != null) &&
                                (this.duration.equals(rhs.duration)))) &&
                ((this.licenseType == rhs.licenseType) ||
                        ((this.licenseType != null) &&
                                (this.licenseType.equals(rhs.licenseType)))) &&
                ((this.hair == rhs.hair) ||
                        ((this.hair != null) &&
                                (this.hair.equals(rhs.hair)))) &&
                ((this.vizDateOfExpiryObject == rhs.vizDateOfExpiryObject) ||
                        ((this.vizDateOfExpiryObject != null) &&
                                (this.vizDateOfExpiryObject.equals(rhs.vizDateOfExpiryObject)))) &&
                ((this.documentSideDefinition == rhs.documentSideDefinition) ||
                        ((this.documentSideDefinition != null) &&
                                (this.documentSideDefinition.equals(rhs.documentSideDefinition)))) &&
                ((this.placeAndDateOfBirth == rhs.placeAndDateOfBirth) ||
                        ((this.placeAndDateOfBirth != null) &&
                                (this.placeAndDateOfBirth.equals(rhs.placeAndDateOfBirth)))) &&
                ((this.parentsFirstName == rhs.parentsFirstName) ||
                        ((this.parentsFirstName != null) &&
                                (this.parentsFirstName.equals(rhs.parentsFirstName)))) &&
                ((this.fullName == rhs.fullName) ||
                        ((this.fullName != null) &&
                                (this.fullName.equals(rhs.fullName)))) &&
                ((this.dateOfIssue == rhs.dateOfIssue) ||
                        ((this.dateOfIssue != null) &&
                                (this.dateOfIssue.equals(rhs.dateOfIssue)))) &&
                ((this.name == rhs.name) ||
                        ((this.name != null) &&
                                (this.name.equals(rhs.name)))) &&
                ((this.allCheckDigitsValid == rhs.allCheckDigitsValid) ||
                        ((this.allCheckDigitsValid != null) &&
                                (this.allCheckDigitsValid.equals(rhs.allCheckDigitsValid)))) &&
                ((this.endorsements == rhs.endorsements) ||
                        ((this.endorsements != null) &&
                                (this.endorsements.equals(rhs.endorsements)))) &&
                ((this.formattedDateOfIssue == rhs.formattedDateOfIssue) ||
                        ((this.formattedDateOfIssue != null) &&
                                (this.formattedDateOfIssue.equals(rhs.formattedDateOfIssue)))) &&
                ((this.folio == rhs.folio) ||
                        ((this.folio != null) &&
                                (this.folio.equals(rhs.folio)))) &&
                ((this.checkDigitFinal == rhs.checkDigitFinal) ||
                        ((this.checkDigitFinal != null) &&
                                (this.checkDigitFinal.equals(rhs.checkDigitFinal)))) &&
                ((this.age == rhs.age) ||
                        ((this.age != null) &&
                                (this.age.equals(rhs.age))));
    }

    /**
     * Setters store the argument as-is, with no validation or copying. Passing null marks the
     * field as absent: it then hashes as 0, compares equal only to another null, and prints as
     * <null>.
     */
    public void setAdditionalInformation(UniversalIdResultField additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setAdditionalInformation1(UniversalIdResultField additionalInformation1) {
        this.additionalInformation1 = additionalInformation1;
    }

    public void setAdditionalInformation2(UniversalIdResultField additionalInformation2) {
        this.additionalInformation2 = additionalInformation2;
    }

    public void setAdditionalInformation3(UniversalIdResultField additionalInformation3) {
        this.additionalInformation3 = additionalInformation3;
    }

    public void setAddress(UniversalIdResultField address) {
        this.address = address;
    }

    public void setAge(UniversalIdResultField age) {
        this.age = age;
    }

    public void setAirport(UniversalIdResultField airport) {
        this.airport = airport;
    }

    /**
     * Stores the value only. Nothing here recomputes it from, or checks it against, the
     * check-digit fields.
     */
    public void setAllCheckDigitsValid(UniversalIdResultField allCheckDigitsValid) {
        this.allCheckDigitsValid = allCheckDigitsValid;
    }

    public void setAudit(UniversalIdResultField audit) {
        this.audit = audit;
    }

    public void setAuthority(UniversalIdResultField authority) {
        this.authority = authority;
    }

    public void setBarcode(UniversalIdResultField barcode) {
        this.barcode = barcode;
    }

    public void setBloodType(UniversalIdResultField bloodType) {
        this.bloodType = bloodType;
    }

    public void setCardAccessNumber(UniversalIdResultField cardAccessNumber) {
        this.cardAccessNumber = cardAccessNumber;
    }

    /**
     * Each check-digit setter writes its own field only. None of them updates allCheckDigitsValid.
     */
    public void setCheckDigitDateOfBirth(UniversalIdResultField checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }

    public void setCheckDigitDateOfExpiry(UniversalIdResultField checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }

    public void setCheckDigitDocumentNumber(UniversalIdResultField checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }

    public void setCheckDigitFinal(UniversalIdResultField checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }

    public void setCheckDigitPersonalNumber(UniversalIdResultField checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }

    public void setCityNumber(UniversalIdResultField cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setConditions(UniversalIdResultField conditions) {
        this.conditions = conditions;
    }

    public void setCountry(UniversalIdResultField country) {
        this.country = country;
    }

    /**
     * Updates only the plain dateOfBirth field. The Object, formatted and viz variants keep their
     * old values.
     */
    public void setDateOfBirth(UniversalIdResultField dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfBirthObject(UniversalIdResultField dateOfBirthObject) {
        this.dateOfBirthObject = dateOfBirthObject;
    }

    public void setDateOfExpiry(UniversalIdResultField dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDateOfExpiryObject(UniversalIdResultField dateOfExpiryObject) {
        this.dateOfExpiryObject = dateOfExpiryObject;
    }

    public void setDateOfIssue(UniversalIdResultField dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDateOfRegistration(UniversalIdResultField dateOfRegistration) {
        this.dateOfRegistration = dateOfRegistration;
    }

    public void setDegreeOfDisability(UniversalIdResultField degreeOfDisability) {
        this.degreeOfDisability = degreeOfDisability;
    }

    public void setDivisionNumber(UniversalIdResultField divisionNumber) {
        this.divisionNumber = divisionNumber;
    }

    public void setDocumentCategoryDefinition(UniversalIdResultField documentCategoryDefinition) {
        this.documentCategoryDefinition = documentCategoryDefinition;
    }

    public void setDocumentDiscriminator(UniversalIdResultField documentDiscriminator) {
        this.documentDiscriminator = documentDiscriminator;
    }

    public void setDocumentNumber(UniversalIdResultField documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentRegionDefinition(UniversalIdResultField documentRegionDefinition) {
        this.documentRegionDefinition = documentRegionDefinition;
    }

    public void setDocumentSideDefinition(UniversalIdResultField documentSideDefinition) {
        this.documentSideDefinition = documentSideDefinition;
    }

    public void setDocumentType(UniversalIdResultField documentType) {
        this.documentType = documentType;
    }

    public void setDocumentTypeDefinition(UniversalIdResultField documentTypeDefinition) {
        this.documentTypeDefinition = documentTypeDefinition;
    }

    public void setDocumentVersionsDefinition(UniversalIdResultField documentVersionsDefinition) {
        this.documentVersionsDefinition = documentVersionsDefinition;
    }

    public void setDuplicate(UniversalIdResultField duplicate) {
        this.duplicate = duplicate;
    }

    public void setDuration(UniversalIdResultField duration) {
        this.duration = duration;
    }

    /**
     * Writes into the field declared as name, which is bound to the educationalInstitution key.
     */
    public void setEducationalInstitution(UniversalIdResultField educationalInstitution) {
        this.name = educationalInstitution;
    }

    public void setEmployer(UniversalIdResultField employer) {
        this.employer = employer;
    }

    public void setEndorsements(UniversalIdResultField endorsements) {
        this.endorsements = endorsements;
    }

    public void setEyes(UniversalIdResultField eyes) {
        this.eyes = eyes;
    }

    public void setFace(UniversalIdResultField face) {
        this.face = face;
    }

    public void setFamilyNumber(UniversalIdResultField familyNumber) {
        this.familyNumber = familyNumber;
    }

    public void setFamilyRelation(UniversalIdResultField familyRelation) {
        this.familyRelation = familyRelation;
    }

    public void setFathersName(UniversalIdResultField fathersName) {
        this.fathersName = fathersName;
    }

    public void setFirstIssued(UniversalIdResultField firstIssued) {
        this.firstIssued = firstIssued;
    }

    public void setFirstName(UniversalIdResultField firstName) {
        this.firstName = firstName;
    }

    public void setFolio(UniversalIdResultField folio) {
        this.folio = folio;
    }

    public void setFormattedDateOfBirth(UniversalIdResultField formattedDateOfBirth) {
        this.formattedDateOfBirth = formattedDateOfBirth;
    }

    public void setFormattedDateOfExpiry(UniversalIdResultField formattedDateOfExpiry) {
        this.formattedDateOfExpiry = formattedDateOfExpiry;
    }

    public void setFormattedDateOfIssue(UniversalIdResultField formattedDateOfIssue) {
        this.formattedDateOfIssue = formattedDateOfIssue;
    }

    public void setFullName(UniversalIdResultField fullName) {
        this.fullName = fullName;
    }

    public void setGivenNames(UniversalIdResultField givenNames) {
        this.givenNames = givenNames;
    }

    public void setHair(UniversalIdResultField hair) {
        this.hair = hair;
    }

    public void setHeadOfFamily(UniversalIdResultField headOfFamily) {
        this.headOfFamily = headOfFamily;
    }

    public void setHeight(UniversalIdResultField height) {
        this.height = height;
    }

    public void setHologram(UniversalIdResultField hologram) {
        this.hologram = hologram;
    }

    public void setInitials(UniversalIdResultField initials) {
        this.initials = initials;
    }

    public void setInitialsAndDateOfBirth(UniversalIdResultField initialsAndDateOfBirth) {
        this.initialsAndDateOfBirth = initialsAndDateOfBirth;
    }

    public void setIssuingCountryCode(UniversalIdResultField issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }

    public void setLastName(UniversalIdResultField lastName) {
        this.lastName = lastName;
    }

    public void setLicenseClass(UniversalIdResultField licenseClass) {
        this.licenseClass = licenseClass;
    }

    public void setLicenseType(UniversalIdResultField licenseType) {
        this.licenseType = licenseType;
    }

    public void setMaidenName(UniversalIdResultField maidenName) {
        this.maidenName = maidenName;
    }

    public void setMilitaryRank(UniversalIdResultField militaryRank) {
        this.militaryRank = militaryRank;
    }

    /**
     * Writes passportNumberValue, the field Moshi fills from mirrorNumber.
     */
    public void setMirrorNumber(UniversalIdResultField mirrorNumber) {
        this.passportNumberValue = mirrorNumber;
    }

    public void setMothersName(UniversalIdResultField mothersName) {
        this.mothersName = mothersName;
    }

    /**
     * Does not touch mrzString. The two MRZ-related fields are set separately.
     */
    public void setMrz(UniversalIdResultField mrz) {
        this.mrz = mrz;
    }

    public void setMrzString(UniversalIdResultField mrzString) {
        this.mrzString = mrzString;
    }

    public void setMunicipalityNumber(UniversalIdResultField municipalityNumber) {
        this.municipalityNumber = municipalityNumber;
    }

    public void setNationality(UniversalIdResultField nationality) {
        this.nationality = nationality;
    }

    public void setNationalityCountryCode(UniversalIdResultField nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public void setOccupation(UniversalIdResultField occupation) {
        this.occupation = occupation;
    }

    public void setOffice(UniversalIdResultField office) {
        this.office = office;
    }

    public void setOptionalData(UniversalIdResultField optionalData) {
        this.optionalData = optionalData;
    }

    public void setParentsFirstName(UniversalIdResultField parentsFirstName) {
        this.parentsFirstName = parentsFirstName;
    }

    public void setParish(UniversalIdResultField parish) {
        this.parish = parish;
    }

    public void setPersonalNumber(UniversalIdResultField personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setPlaceAndDateOfBirth(UniversalIdResultField placeAndDateOfBirth) {
        this.placeAndDateOfBirth = placeAndDateOfBirth;
    }

    public void setPlaceOfBirth(UniversalIdResultField placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setPreviousType(UniversalIdResultField previousType) {
        this.previousType = previousType;
    }

    public void setPseudonym(UniversalIdResultField pseudonym) {
        this.pseudonym = pseudonym;
    }

    public void setReligion(UniversalIdResultField religion) {
        this.religion = religion;
    }

    public void setRestrictions(UniversalIdResultField restrictions) {
        this.restrictions = restrictions;
    }

    public void setSex(UniversalIdResultField sex) {
        this.sex = sex;
    }

    public void setSignature(UniversalIdResultField signature) {
        this.signature = signature;
    }

    public void setSocialSecurityNumber(UniversalIdResultField socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public void setState(UniversalIdResultField state) {
        this.state = state;
    }

    public void setStateNumber(UniversalIdResultField stateNumber) {
        this.stateNumber = stateNumber;
    }

    public void setStatus(UniversalIdResultField status) {
        this.status = status;
    }

    public void setSurname(UniversalIdResultField surname) {
        this.surname = surname;
    }

    public void setVizAddress(UniversalIdResultField vizAddress) {
        this.vizAddress = vizAddress;
    }

    public void setVizDateOfBirth(UniversalIdResultField vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }

    public void setVizDateOfBirthObject(UniversalIdResultField vizDateOfBirthObject) {
        this.vizDateOfBirthObject = vizDateOfBirthObject;
    }

    public void setVizDateOfExpiry(UniversalIdResultField vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }

    public void setVizDateOfExpiryObject(UniversalIdResultField vizDateOfExpiryObject) {
        this.vizDateOfExpiryObject = vizDateOfExpiryObject;
    }

    /**
     * Targets vizDateOfIssueValue, not vizDateOfIssueObject, which has its own setter below.
     */
    public void setVizDateOfIssue(UniversalIdResultField vizDateOfIssue) {
        this.vizDateOfIssueValue = vizDateOfIssue;
    }

    /**
     * Writes only the Object variant of the issue date.
     */
    public void setVizDateOfIssueObject(UniversalIdResultField vizDateOfIssueObject) {
        this.vizDateOfIssueObject = vizDateOfIssueObject;
    }

    public void setVizGivenNames(UniversalIdResultField vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }

    public void setVizSurname(UniversalIdResultField vizSurname) {
        this.vizSurname = vizSurname;
    }

    public void setVoterId(UniversalIdResultField voterId) {
        this.voterId = voterId;
    }

    public void setWeight(UniversalIdResultField weight) {
        this.weight = weight;
    }

    /**
     * Last setter in the alphabetical run. Like the others, it does not affect any other field.
     */
    public void setWorkPermitNumber(UniversalIdResultField workPermitNumber) {
        this.workPermitNumber = workPermitNumber;
    }

    /**
     * Builds a listing in key order: a class header, the identity hash in hex, then bracketed
     * name=value pairs. Null fields are written as the literal <null>. The field order here is
     * mostly alphabetical by key and independent of the hashCode order.
     */
    @Override
    public String toString() {
        // A single builder is threaded through every helper call, so each helper appends to it in
        // sequence and none returns a separate string.
        StringBuilder builder = new StringBuilder();
        // Uses System.identityHashCode, not hashCode, so two equal results still print different
        // hex values, and the printed value does not change when fields change.
        ObjectHeaderWriter.write(IdResult.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // The first label is written directly because no earlier call exists to write it. Every
        // later label is passed into the call for the field before it.
        builder.append("additionalInformation");
        // The separator between the first label and its value. Later separators come from the '='
        // argument of each call.
        builder.append('=');
        // each call writes the value, the separator and the name of the next field
        FieldWriter.write(builder, additionalInformation == null ? "<null>" : additionalInformation, ',', "additionalInformation1", '=');
        // Each call pairs a value with the label of the following field. Inserting or reordering a
        // field means editing the previous call's label argument as well as adding the new call.
        FieldWriter.write(builder, additionalInformation1 == null ? "<null>" : additionalInformation1, ',', "additionalInformation2", '=');
        FieldWriter.write(builder, additionalInformation2 == null ? "<null>" : additionalInformation2, ',', "additionalInformation3", '=');
        // age is listed before address here, so the sequence is not strictly alphabetical. The
        // label chain, not the alphabet, decides the printed order.
        FieldWriter.write(builder, additionalInformation3 == null ? "<null>" : additionalInformation3, ',', "age", '=');
        FieldWriter.write(builder, age == null ? "<null>" : age, ',', "address", '=');
        FieldWriter.write(builder, address == null ? "<null>" : address, ',', "airport", '=');
        FieldWriter.write(builder, airport == null ? "<null>" : airport, ',', "allCheckDigitsValid", '=');
        FieldWriter.write(builder, allCheckDigitsValid == null ? "<null>" : allCheckDigitsValid, ',', "audit", '=');
        FieldWriter.write(builder, audit == null ? "<null>" : audit, ',', "authority", '=');
        FieldWriter.write(builder, authority == null ? "<null>" : authority, ',', "barcode", '=');
        FieldWriter.write(builder, barcode == null ? "<null>" : barcode, ',', "bloodType", '=');
        FieldWriter.write(builder, bloodType == null ? "<null>" : bloodType, ',', "cardAccessNumber", '=');
        // checkDigitDateOfExpiry is printed before the other check-digit fields, and
        // checkDigitDateOfBirth comes later. This differs from both the declaration order and the
        // hashing order.
        FieldWriter.write(builder, cardAccessNumber == null ? "<null>" : cardAccessNumber, ',', "checkDigitDateOfExpiry", '=');
        FieldWriter.write(builder, checkDigitDateOfExpiry == null ? "<null>" : checkDigitDateOfExpiry, ',', "checkDigitDocumentNumber", '=');
        FieldWriter.write(builder, checkDigitDocumentNumber == null ? "<null>" : checkDigitDocumentNumber, ',', "checkDigitPersonalNumber", '=');
        FieldWriter.write(builder, checkDigitPersonalNumber == null ? "<null>" : checkDigitPersonalNumber, ',', "checkDigitDateOfBirth", '=');
        FieldWriter.write(builder, checkDigitDateOfBirth == null ? "<null>" : checkDigitDateOfBirth, ',', "checkDigitFinal", '=');
        FieldWriter.write(builder, checkDigitFinal == null ? "<null>" : checkDigitFinal, ',', "cityNumber", '=');
        FieldWriter.write(builder, cityNumber == null ? "<null>" : cityNumber, ',', "conditions", '=');
        FieldWriter.write(builder, conditions == null ? "<null>" : conditions, ',', "country", '=');
        FieldWriter.write(builder, country == null ? "<null>" : country, ',', "dateOfBirth", '=');
        FieldWriter.write(builder, dateOfBirth == null ? "<null>" : dateOfBirth, ',', "dateOfBirthObject", '=');
        FieldWriter.write(builder, dateOfBirthObject == null ? "<null>" : dateOfBirthObject, ',', "dateOfExpiry", '=');
        FieldWriter.write(builder, dateOfExpiry == null ? "<null>" : dateOfExpiry, ',', "dateOfExpiryObject", '=');
        FieldWriter.write(builder, dateOfExpiryObject == null ? "<null>" : dateOfExpiryObject, ',', "dateOfIssue", '=');
        FieldWriter.write(builder, dateOfIssue == null ? "<null>" : dateOfIssue, ',', "dateOfRegistration", '=');
        FieldWriter.write(builder, dateOfRegistration == null ? "<null>" : dateOfRegistration, ',', "degreeOfDisability", '=');
        FieldWriter.write(builder, degreeOfDisability == null ? "<null>" : degreeOfDisability, ',', "divisionNumber", '=');
        FieldWriter.write(builder, divisionNumber == null ? "<null>" : divisionNumber, ',', "documentCategoryDefinition", '=');
        FieldWriter.write(builder, documentCategoryDefinition == null ? "<null>" : documentCategoryDefinition, ',', "documentDiscriminator", '=');
        FieldWriter.write(builder, documentDiscriminator == null ? "<null>" : documentDiscriminator, ',', "documentNumber", '=');
        FieldWriter.write(builder, documentNumber == null ? "<null>" : documentNumber, ',', "documentRegionDefinition", '=');
        FieldWriter.write(builder, documentRegionDefinition == null ? "<null>" : documentRegionDefinition, ',', "documentSideDefinition", '=');
        FieldWriter.write(builder, documentSideDefinition == null ? "<null>" : documentSideDefinition, ',', "documentType", '=');
        FieldWriter.write(builder, documentType == null ? "<null>" : documentType, ',', "documentTypeDefinition", '=');
        FieldWriter.write(builder, documentTypeDefinition == null ? "<null>" : documentTypeDefinition, ',', "documentVersionsDefinition", '=');
        FieldWriter.write(builder, documentVersionsDefinition == null ? "<null>" : documentVersionsDefinition, ',', "duplicate", '=');
        FieldWriter.write(builder, duplicate == null ? "<null>" : duplicate, ',', "duration", '=');
        // Passes the educationalInstitution label. The value printed under it, in the next call,
        // comes from the field named name.
        FieldWriter.write(builder, duration == null ? "<null>" : duration, ',', "educationalInstitution", '=');
        // Prints the name field under the educationalInstitution label set by the previous call.
        FieldWriter.write(builder, name == null ? "<null>" : name, ',', "employer", '=');
        FieldWriter.write(builder, employer == null ? "<null>" : employer, ',', "endorsements", '=');
        FieldWriter.write(builder, endorsements == null ? "<null>" : endorsements, ',', "eyes", '=');
        FieldWriter.write(builder, eyes == null ? "<null>" : eyes, ',', "familyNumber", '=');
        FieldWriter.write(builder, familyNumber == null ? "<null>" : familyNumber, ',', "familyRelation", '=');
        FieldWriter.write(builder, familyRelation == null ? "<null>" : familyRelation, ',', "face", '=');
        FieldWriter.write(builder, face == null ? "<null>" : face, ',', "fathersName", '=');
        FieldWriter.write(builder, fathersName == null ? "<null>" : fathersName, ',', "firstIssued", '=');
        FieldWriter.write(builder, firstIssued == null ? "<null>" : firstIssued, ',', "firstName", '=');
        FieldWriter.write(builder, firstName == null ? "<null>" : firstName, ',', "fullName", '=');
        FieldWriter.write(builder, fullName == null ? "<null>" : fullName, ',', "folio", '=');
        FieldWriter.write(builder, folio == null ? "<null>" : folio, ',', "formattedDateOfBirth", '=');
        FieldWriter.write(builder, formattedDateOfBirth == null ? "<null>" : formattedDateOfBirth, ',', "formattedDateOfExpiry", '=');
        FieldWriter.write(builder, formattedDateOfExpiry == null ? "<null>" : formattedDateOfExpiry, ',', "formattedDateOfIssue", '=');
        FieldWriter.write(builder, formattedDateOfIssue == null ? "<null>" : formattedDateOfIssue, ',', "givenNames", '=');
        FieldWriter.write(builder, givenNames == null ? "<null>" : givenNames, ',', "hair", '=');
        FieldWriter.write(builder, hair == null ? "<null>" : hair, ',', "headOfFamily", '=');
        FieldWriter.write(builder, headOfFamily == null ? "<null>" : headOfFamily, ',', "height", '=');
        FieldWriter.write(builder, height == null ? "<null>" : height, ',', "hologram", '=');
        FieldWriter.write(builder, hologram == null ? "<null>" : hologram, ',', "initials", '=');
        FieldWriter.write(builder, initials == null ? "<null>" : initials, ',', "initialsAndDateOfBirth", '=');
        FieldWriter.write(builder, initialsAndDateOfBirth == null ? "<null>" : initialsAndDateOfBirth, ',', "issuingCountryCode", '=');
        FieldWriter.write(builder, issuingCountryCode == null ? "<null>" : issuingCountryCode, ',', "lastName", '=');
        FieldWriter.write(builder, lastName == null ? "<null>" : lastName, ',', "licenseClass", '=');
        FieldWriter.write(builder, licenseClass == null ? "<null>" : licenseClass, ',', "licenseType", '=');
        FieldWriter.write(builder, licenseType == null ? "<null>" : licenseType, ',', "maidenName", '=');
        FieldWriter.write(builder, maidenName == null ? "<null>" : maidenName, ',', "militaryRank", '=');
        // Emits the mirrorNumber label. The value printed under it comes from passportNumberValue
        // on the next line.
        FieldWriter.write(builder, militaryRank == null ? "<null>" : militaryRank, ',', "mirrorNumber", '=');
        // Prints passportNumberValue under the mirrorNumber label.
        FieldWriter.write(builder, passportNumberValue == null ? "<null>" : passportNumberValue, ',', "mothersName", '=');
        FieldWriter.write(builder, mothersName == null ? "<null>" : mothersName, ',', "mrz", '=');
        FieldWriter.write(builder, mrz == null ? "<null>" : mrz, ',', "mrzString", '=');
        FieldWriter.write(builder, mrzString == null ? "<null>" : mrzString, ',', "municipalityNumber", '=');
        FieldWriter.write(builder, municipalityNumber == null ? "<null>" : municipalityNumber, ',', "nationality", '=');
        FieldWriter.write(builder, nationality == null ? "<null>" : nationality, ',', "nationalityCountryCode", '=');
        FieldWriter.write(builder, nationalityCountryCode == null ? "<null>" : nationalityCountryCode, ',', "occupation", '=');
        FieldWriter.write(builder, occupation == null ? "<null>" : occupation, ',', "optionalData", '=');
        FieldWriter.write(builder, optionalData == null ? "<null>" : optionalData, ',', "office", '=');
        FieldWriter.write(builder, office == null ? "<null>" : office, ',', "parentsFirstName", '=');
        FieldWriter.write(builder, parentsFirstName == null ? "<null>" : parentsFirstName, ',', "parish", '=');
        FieldWriter.write(builder, parish == null ? "<null>" : parish, ',', "personalNumber", '=');
        FieldWriter.write(builder, personalNumber == null ? "<null>" : personalNumber, ',', "placeAndDateOfBirth", '=');
        FieldWriter.write(builder, placeAndDateOfBirth == null ? "<null>" : placeAndDateOfBirth, ',', "placeOfBirth", '=');
        FieldWriter.write(builder, placeOfBirth == null ? "<null>" : placeOfBirth, ',', "previousType", '=');
        FieldWriter.write(builder, previousType == null ? "<null>" : previousType, ',', "pseudonym", '=');
        FieldWriter.write(builder, pseudonym == null ? "<null>" : pseudonym, ',', "religion", '=');
        FieldWriter.write(builder, religion == null ? "<null>" : religion, ',', "restrictions", '=');
        FieldWriter.write(builder, restrictions == null ? "<null>" : restrictions, ',', "sex", '=');
        FieldWriter.write(builder, sex == null ? "<null>" : sex, ',', "signature", '=');
        FieldWriter.write(builder, signature == null ? "<null>" : signature, ',', "socialSecurityNumber", '=');
        FieldWriter.write(builder, socialSecurityNumber == null ? "<null>" : socialSecurityNumber, ',', "state", '=');
        FieldWriter.write(builder, state == null ? "<null>" : state, ',', "stateNumber", '=');
        FieldWriter.write(builder, stateNumber == null ? "<null>" : stateNumber, ',', "status", '=');
        FieldWriter.write(builder, status == null ? "<null>" : status, ',', "surname", '=');
        FieldWriter.write(builder, surname == null ? "<null>" : surname, ',', "vizAddress", '=');
        // Emits the vizDateOfIssue label for the value of vizDateOfIssueValue, which follows.
        FieldWriter.write(builder, vizAddress == null ? "<null>" : vizAddress, ',', "vizDateOfIssue", '=');
        // Prints vizDateOfIssueValue under its key label, then labels the separate Object variant.
        FieldWriter.write(builder, vizDateOfIssueValue == null ? "<null>" : vizDateOfIssueValue, ',', "vizDateOfIssueObject", '=');
        FieldWriter.write(builder, vizDateOfIssueObject == null ? "<null>" : vizDateOfIssueObject, ',', "vizSurname", '=');
        FieldWriter.write(builder, vizSurname == null ? "<null>" : vizSurname, ',', "vizGivenNames", '=');
        FieldWriter.write(builder, vizGivenNames == null ? "<null>" : vizGivenNames, ',', "vizDateOfBirth", '=');
        FieldWriter.write(builder, vizDateOfBirth == null ? "<null>" : vizDateOfBirth, ',', "vizDateOfBirthObject", '=');
        FieldWriter.write(builder, vizDateOfBirthObject == null ? "<null>" : vizDateOfBirthObject, ',', "vizDateOfExpiry", '=');
        FieldWriter.write(builder, vizDateOfExpiry == null ? "<null>" : vizDateOfExpiry, ',', "vizDateOfExpiryObject", '=');
        FieldWriter.write(builder, vizDateOfExpiryObject == null ? "<null>" : vizDateOfExpiryObject, ',', "voterId", '=');
        FieldWriter.write(builder, voterId == null ? "<null>" : voterId, ',', "weight", '=');
        // The last FieldWriter call only sets up the workPermitNumber label. Its value is written
        // by the SeparatorTrimmer call below rather than by another FieldWriter call.
        FieldWriter.write(builder, weight == null ? "<null>" : weight, ',', "workPermitNumber", '=');
        // the trailing separator is replaced by the closing bracket
        if (SeparatorTrimmer.appendLast(builder, workPermitNumber != null ? workPermitNumber : "<null>", ',', 1) == ',') {
            // Taken only when appendLast returns ','. BracketCloser then receives the same count
            // of 1 that appendLast was given, along with the closing bracket.
            BracketCloser.close(builder, 1, ']');
        } else {
            // For any other returned character, the bracket is appended directly after the last
            // value.
            builder.append(']');
        }
        // The builder is not reused after this, so each call to toString produces a fresh string.
        return builder.toString();
    }
}
