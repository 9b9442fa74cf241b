/*
 * Holds one recognition result for a vehicle registration certificate as nineteen independent
 * fields, each a VehicleRegistrationCertificateResultField, filled by Moshi from the JSON keys
 * named in the @Json annotations or by the setters. Nothing ties one field to another, and any
 * field may be null. The getters and setters only read and write the references. equals and
 * hashCode cover the same nineteen fields, so two results with equal fields count as the same key.
 * toString walks the fields in declaration order using the tostring helpers.
 */
package io.anyline.plugin.result;

import tostring.ToStringHeader;
import tostring.ToStringField;
import tostring.ToStringSeparator;
import tostring.ToStringFooter;

import com.squareup.moshi.Json;

/**
 * A mutable bean with no explicit constructor, so Moshi and callers start from the implicit
 * no-argument one with every field null. Its identity for equals and hashCode is the full set of
 * field values.
 */
public class VrcResult {

    @Json(name = "documentNumber")
    private VehicleRegistrationCertificateResultField documentNumber;
    @Json(name = "licensePlate")
    private VehicleRegistrationCertificateResultField licensePlate;
    @Json(name = "lastName")
    private VehicleRegistrationCertificateResultField lastName;
    @Json(name = "firstName")
    private VehicleRegistrationCertificateResultField firstName;
    @Json(name = "address")
    private VehicleRegistrationCertificateResultField address;
    @Json(name = "firstIssued")
    private VehicleRegistrationCertificateResultField firstIssued;
    /**
     * Kept as a separate field from firstIssued. The equals, hashCode and toString below treat the
     * two independently, so they may differ without either being checked against the other.
     */
    @Json(name = "formattedFirstIssued")
    private VehicleRegistrationCertificateResultField formattedFirstIssued;
    @Json(name = "manufacturerCode")
    private VehicleRegistrationCertificateResultField manufacturerCode;
    @Json(name = "vehicleTypeCode")
    private VehicleRegistrationCertificateResultField vehicleTypeCode;
    @Json(name = "vehicleIdentificationNumber")
    private VehicleRegistrationCertificateResultField vehicleIdentificationNumber;
    @Json(name = "brand")
    private VehicleRegistrationCertificateResultField brand;
    @Json(name = "vehicleType")
    private VehicleRegistrationCertificateResultField vehicleType;
    @Json(name = "displacement")
    private VehicleRegistrationCertificateResultField displacement;
    @Json(name = "tire")
    private VehicleRegistrationCertificateResultField tire;
    /**
     * The five document*Definition fields are ordinary result fields like the rest. They are
     * parsed, compared, hashed and printed the same way, with no special handling anywhere in this
     * class.
     */
    @Json(name = "documentRegionDefinition")
    private VehicleRegistrationCertificateResultField documentRegionDefinition;
    @Json(name = "documentCategoryDefinition")
    private VehicleRegistrationCertificateResultField documentCategoryDefinition;
    @Json(name = "documentTypeDefinition")
    private VehicleRegistrationCertificateResultField documentTypeDefinition;
    @Json(name = "documentVersionsDefinition")
    private VehicleRegistrationCertificateResultField documentVersionsDefinition;
    @Json(name = "documentSideDefinition")
    private VehicleRegistrationCertificateResultField documentSideDefinition;

    /**
     * Compares all nineteen fields by value. The result is symmetric for two VrcResult objects and
     * matches hashCode, which uses the same fields.
     */
    @Override
    public boolean equals(Object other) {
        // Short-cuts the comparison of an object with itself before any field is examined.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a
        // NullPointerException. A subclass instance can pass this check.
        if (!(other instanceof VrcResult)) {
            return false;
        }
        // The cast cannot fail because the instanceof test above has already returned for every
        // other type.
        VrcResult rhs = ((VrcResult) other);
        // For each field, reference equality covers the case where both are null or both are the
        // same object. Otherwise the left value must be non-null and equal to the right one. For
        // example, a null lastName against a non-null one fails here without calling equals on
        // null. The order differs from the declarations, but every field appears once, and &&
        // stops at the first mismatch.
        return ((this.lastName == rhs.lastName) || ((this.lastName != null) && this.lastName.equals(rhs.lastName)))
                && ((this.address == rhs.address) || ((this.address != null) && this.address.equals(rhs.address)))
                && ((this.documentNumber == rhs.documentNumber) || ((this.documentNumber != null) && this.documentNumber.equals(rhs.documentNumber)))
                && ((this.vehicleIdentificationNumber == rhs.vehicleIdentificationNumber) || ((this.vehicleIdentificationNumber != null) && this.vehicleIdentificationNumber.equals(rhs.vehicleIdentificationNumber)))
                && ((this.documentTypeDefinition == rhs.documentTypeDefinition) || ((this.documentTypeDefinition != null) && this.documentTypeDefinition.equals(rhs.documentTypeDefinition)))
                && ((this.manufacturerCode == rhs.manufacturerCode) || ((this.manufacturerCode != null) && this.manufacturerCode.equals(rhs.manufacturerCode)))
                && ((this.documentVersionsDefinition == rhs.documentVersionsDefinition) || ((this.documentVersionsDefinition != null) && this.documentVersionsDefinition.equals(rhs.documentVersionsDefinition)))
                && ((this.documentRegionDefinition == rhs.documentRegionDefinition) || ((this.documentRegionDefinition != null) && this.documentRegionDefinition.equals(rhs.documentRegionDefinition)))
                && ((this.firstName == rhs.firstName) || ((this.firstName != null) && this.firstName.equals(rhs.firstName)))
                && ((this.licensePlate == rhs.licensePlate) || ((this.licensePlate != null) && this.licensePlate.equals(rhs.licensePlate)))
                && ((this.firstIssued == rhs.firstIssued) || ((this.firstIssued != null) && this.firstIssued.equals(rhs.firstIssued)))
                && ((this.vehicleTypeCode == rhs.vehicleTypeCode) || ((this.vehicleTypeCode != null) && this.vehicleTypeCode.equals(rhs.vehicleTypeCode)))
                && ((this.displacement == rhs.displacement) || ((this.displacement != null) && this.displacement.equals(rhs.displacement)))
                && ((this.documentSideDefinition == rhs.documentSideDefinition) || ((this.documentSideDefinition != null) && this.documentSideDefinition.equals(rhs.documentSideDefinition)))
                && ((this.formattedFirstIssued == rhs.formattedFirstIssued) || ((this.formattedFirstIssued != null) && this.formattedFirstIssued.equals(rhs.formattedFirstIssued)))
                && ((this.brand == rhs.brand) || ((this.brand != null) && this.brand.equals(rhs.brand)))
                && ((this.vehicleType == rhs.vehicleType) || ((this.vehicleType != null) && this.vehicleType.equals(rhs.vehicleType)))
                && ((this.tire == rhs.tire) || ((this.tire != null) && this.tire.equals(rhs.tire)))
                && ((this.documentCategoryDefinition == rhs.documentCategoryDefinition) || ((this.documentCategoryDefinition != null) && this.documentCategoryDefinition.equals(rhs.documentCategoryDefinition)));
    }

    /**
     * Every getter returns the stored reference as it is, which is null when the JSON lacked the
     * key or the field was never set. Callers must check for null before use.
     */
    public VehicleRegistrationCertificateResultField getAddress() {
        return this.address;
    }

    public VehicleRegistrationCertificateResultField getBrand() {
        return this.brand;
    }

    public VehicleRegistrationCertificateResultField getDisplacement() {
        return this.displacement;
    }

    public VehicleRegistrationCertificateResultField getDocumentCategoryDefinition() {
        return this.documentCategoryDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentNumber() {
        return this.documentNumber;
    }

    public VehicleRegistrationCertificateResultField getDocumentRegionDefinition() {
        return this.documentRegionDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentSideDefinition() {
        return this.documentSideDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentTypeDefinition() {
        return this.documentTypeDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentVersionsDefinition() {
        return this.documentVersionsDefinition;
    }

    public VehicleRegistrationCertificateResultField getFirstIssued() {
        return this.firstIssued;
    }

    public VehicleRegistrationCertificateResultField getFirstName() {
        return this.firstName;
    }

    public VehicleRegistrationCertificateResultField getFormattedFirstIssued() {
        return this.formattedFirstIssued;
    }

    public VehicleRegistrationCertificateResultField getLastName() {
        return this.lastName;
    }

    public VehicleRegistrationCertificateResultField getLicensePlate() {
        return this.licensePlate;
    }

    public VehicleRegistrationCertificateResultField getManufacturerCode() {
        return this.manufacturerCode;
    }

    public VehicleRegistrationCertificateResultField getTire() {
        return this.tire;
    }

    public VehicleRegistrationCertificateResultField getVehicleIdentificationNumber() {
        return this.vehicleIdentificationNumber;
    }

    public VehicleRegistrationCertificateResultField getVehicleType() {
        return this.vehicleType;
    }

    public VehicleRegistrationCertificateResultField getVehicleTypeCode() {
        return this.vehicleTypeCode;
    }

    /**
     * Combines the same nineteen fields that equals compares, so equal objects always give equal
     * codes. Changing the field set in one method without the other breaks HashMap and HashSet
     * lookups.
     */
    @Override
    public int hashCode() {
        // The seed is 1, not 0, so the leading null fields still count toward the result. With
        // every field null, the result is 1 multiplied by 31 nineteen times, wrapping in int
        // arithmetic.
        int result = 1;
        // Each step multiplies the running value by 31 and adds the field's hash, with 0 for null.
        // For example, lastName with hash 5 gives 31*1+5 = 36, and a null address then gives 36*31
        // = 1116. Because of this, the order of the steps affects the final value.
        result = ((31 * result)
                + ((this.lastName == null) ? 0 : this.lastName.hashCode()));
        result = ((31 * result)
                + ((this.address == null) ? 0 : this.address.hashCode()));
        result = ((31 * result)
                + ((this.documentNumber == null) ? 0 : this.documentNumber.hashCode()));
        result = ((31 * result)
                + ((this.vehicleIdentificationNumber == null) ? 0 : this.vehicleIdentificationNumber.hashCode()));
        result = ((31 * result)
                + ((this.documentTypeDefinition == null) ? 0 : this.documentTypeDefinition.hashCode()));
        result = ((31 * result)
                + ((this.manufacturerCode == null) ? 0 : this.manufacturerCode.hashCode()));
        result = ((31 * result)
                + ((this.documentVersionsDefinition == null) ? 0 : this.documentVersionsDefinition.hashCode()));
        result = ((31 * result)
                + ((this.documentRegionDefinition == null) ? 0 : this.documentRegionDefinition.hashCode()));
        result = ((31 * result)
                + ((this.firstName == null) ? 0 : this.firstName.hashCode()));
        result = ((31 * result)
                + ((this.licensePlate == null) ? 0 : this.licensePlate.hashCode()));
        result = ((31 * result)
                + ((this.firstIssued == null) ? 0 : this.firstIssued.hashCode()));
        result = ((31 * result)
                + ((this.vehicleTypeCode == null) ? 0 : this.vehicleTypeCode.hashCode()));
        result = ((31 * result)
                + ((this.displacement == null) ? 0 : this.displacement.hashCode()));
        result = ((31 * result)
                + ((this.documentSideDefinition == null) ? 0 : this.documentSideDefinition.hashCode()));
        result = ((31 * result)
                + ((this.formattedFirstIssued == null) ? 0 : this.formattedFirstIssued.hashCode()));
        result = ((31 * result)
                + ((this.brand == null) ? 0 : this.brand.hashCode()));
        result = ((31 * result)
                + ((this.vehicleType == null) ? 0 : this.vehicleType.hashCode()));
        result = ((31 * result)
                + ((this.tire == null) ? 0 : this.tire.hashCode()));
        // Overflow during these multiplications wraps silently, as Java int arithmetic always
        // does. That is acceptable because only consistency with equals matters.
        result = ((31 * result)
                + ((this.documentCategoryDefinition == null) ? 0 : this.documentCategoryDefinition.hashCode()));
        // Returned without any further mixing of the bits.
        return result;
    }

    /**
     * Every setter replaces the field reference directly and accepts null. Since equals and
     * hashCode depend on all fields, changing one while the object sits in a hash-based collection
     * leaves it stored under a stale hash.
     */
    public void setAddress(VehicleRegistrationCertificateResultField address) {
        this.address = address;
    }

    public void setBrand(VehicleRegistrationCertificateResultField brand) {
        this.brand = brand;
    }

    public void setDisplacement(VehicleRegistrationCertificateResultField displacement) {
        this.displacement = displacement;
    }

    public void setDocumentCategoryDefinition(VehicleRegistrationCertificateResultField documentCategoryDefinition) {
        this.documentCategoryDefinition = documentCategoryDefinition;
    }

    public void setDocumentNumber(VehicleRegistrationCertificateResultField documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentRegionDefinition(VehicleRegistrationCertificateResultField documentRegionDefinition) {
        this.documentRegionDefinition = documentRegionDefinition;
    }

    public void setDocumentSideDefinition(VehicleRegistrationCertificateResultField documentSideDefinition) {
        this.documentSideDefinition = documentSideDefinition;
    }

    public void setDocumentTypeDefinition(VehicleRegistrationCertificateResultField documentTypeDefinition) {
        this.documentTypeDefinition = documentTypeDefinition;
    }

    public void setDocumentVersionsDefinition(VehicleRegistrationCertificateResultField documentVersionsDefinition) {
        this.documentVersionsDefinition = documentVersionsDefinition;
    }

    public void setFirstIssued(VehicleRegistrationCertificateResultField firstIssued) {
        this.firstIssued = firstIssued;
    }

    public void setFirstName(VehicleRegistrationCertificateResultField firstName) {
        this.firstName = firstName;
    }

    public void setFormattedFirstIssued(VehicleRegistrationCertificateResultField formattedFirstIssued) {
        this.formattedFirstIssued = formattedFirstIssued;
    }

    public void setLastName(VehicleRegistrationCertificateResultField lastName) {
        this.lastName = lastName;
    }

    public void setLicensePlate(VehicleRegistrationCertificateResultField licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setManufacturerCode(VehicleRegistrationCertificateResultField manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setTire(VehicleRegistrationCertificateResultField tire) {
        this.tire = tire;
    }

    public void setVehicleIdentificationNumber(VehicleRegistrationCertificateResultField vehicleIdentificationNumber) {
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
    }

    public void setVehicleType(VehicleRegistrationCertificateResultField vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeCode(VehicleRegistrationCertificateResultField vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    /**
     * Builds a text of the form ClassName@hexIdentity[name=value,...] listing all nineteen fields
     * in declaration order. The order here differs from the one in equals and hashCode, which does
     * not matter for printing.
     */
    @Override
    public String toString() {
        // The class literal is fixed, so a subclass instance still prints this class's name in the
        // header.
        Class<VrcResult> type = VrcResult.class;
        StringBuilder builder = new StringBuilder();
        // The header uses the identity hash rather than hashCode, so two equal results print
        // different prefixes. Only the part after '[' reflects the field values.
        ToStringHeader.appendClassName(type, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Only the first field's name and '=' are written here. Each later name is written by the
        // call that prints the value before it.
        builder.append("documentNumber");
        builder.append('=');
        // Null fields print as the literal <null> instead of being skipped, so the output always
        // names all nineteen fields. Each call gets the value to print, the ',' separator, and the
        // name and '=' that start the next field.
        ToStringField.appendValueAndNextName(builder, (this.documentNumber == null) ? "<null>" : this.documentNumber, ',', "licensePlate", '=');
        ToStringField.appendValueAndNextName(builder, (this.licensePlate == null) ? "<null>" : this.licensePlate, ',', "lastName", '=');
        ToStringField.appendValueAndNextName(builder, (this.lastName == null) ? "<null>" : this.lastName, ',', "firstName", '=');
        ToStringField.appendValueAndNextName(builder, (this.firstName == null) ? "<null>" : this.firstName, ',', "address", '=');
        ToStringField.appendValueAndNextName(builder, (this.address == null) ? "<null>" : this.address, ',', "firstIssued", '=');
        ToStringField.appendValueAndNextName(builder, (this.firstIssued == null) ? "<null>" : this.firstIssued, ',', "formattedFirstIssued", '=');
        ToStringField.appendValueAndNextName(builder, (this.formattedFirstIssued == null) ? "<null>" : this.formattedFirstIssued, ',', "manufacturerCode", '=');
        ToStringField.appendValueAndNextName(builder, (this.manufacturerCode == null) ? "<null>" : this.manufacturerCode, ',', "vehicleTypeCode", '=');
        ToStringField.appendValueAndNextName(builder, (this.vehicleTypeCode == null) ? "<null>" : this.vehicleTypeCode, ',', "vehicleIdentificationNumber", '=');
        ToStringField.appendValueAndNextName(builder, (this.vehicleIdentificationNumber == null) ? "<null>" : this.vehicleIdentificationNumber, ',', "brand", '=');
        ToStringField.appendValueAndNextName(builder, (this.brand == null) ? "<null>" : this.brand, ',', "vehicleType", '=');
        ToStringField.appendValueAndNextName(builder, (this.vehicleType == null) ? "<null>" : this.vehicleType, ',', "displacement", '=');
        ToStringField.appendValueAndNextName(builder, (this.displacement == null) ? "<null>" : this.displacement, ',', "tire", '=');
        ToStringField.appendValueAndNextName(builder, (this.tire == null) ? "<null>" : this.tire, ',', "documentRegionDefinition", '=');
        ToStringField.appendValueAndNextName(builder, (this.documentRegionDefinition == null) ? "<null>" : this.documentRegionDefinition, ',', "documentCategoryDefinition", '=');
        ToStringField.appendValueAndNextName(builder, (this.documentCategoryDefinition == null) ? "<null>" : this.documentCategoryDefinition, ',', "documentTypeDefinition", '=');
        ToStringField.appendValueAndNextName(builder, (this.documentTypeDefinition == null) ? "<null>" : this.documentTypeDefinition, ',', "documentVersionsDefinition", '=');
        // This is the last call that writes a following name, documentSideDefinition. That field's
        // own value is written by the separate last-value call below.
        ToStringField.appendValueAndNextName(builder, (this.documentVersionsDefinition == null) ? "<null>" : this.documentVersionsDefinition, ',', "documentSideDefinition", '=');
        // A trailing separator is replaced by the closing bracket
        if (ToStringSeparator.appendLastValue(builder, (this.documentSideDefinition == null) ? "<null>" : this.documentSideDefinition, ',', 1) == ',') {
            // Called only when appendLastValue returned ','. The ']' takes that last character's
            // place, so the output never ends in ",]".
            ToStringFooter.replaceLastChar(builder, 1, ']');
        } else {
            // Reached when appendLastValue returned any character other than ','. The bracket is
            // then appended after the existing text.
            builder.append(']');
        }
        // The builder is local to this call, so each call to toString produces a fresh string and
        // shares no state with other calls.
        return builder.toString();
    }

}
