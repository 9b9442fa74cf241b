/*
 * Mutable record of license properties held in native memory, each exposed as a getter and setter
 * pair that reads or writes one native field. Records made by the public constructor, or returned
 * from LicenseCheck.getLicenseInfo, own their memory and free it in delete or on finalization.
 * Collection fields come back as wrappers with ownership off rather than as new owned objects.
 */
package io.anyline2.core;

public class LicenseInfo {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected LicenseInfo(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(LicenseInfo obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Transfers ownership to the caller: throws unless owned, otherwise returns the raw pointer
   * after delete has only zeroed this wrapper's field.
   */
  protected static long swigRelease(LicenseInfo obj) {
    long next = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      next = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return next;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      // Clearing the flag before freeing keeps a repeated delete, or the finalizer, from freeing
      // the record twice.
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        license_checkJNI.delete_LicenseInfo(this.cPtr);
      }
      this.cPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean getAdvancedBarcode() {
    return license_checkJNI.LicenseInfo_advancedBarcode_get(this.cPtr, this);
  }

  public MapOfStringVectorString getAppIdentifiers() {
    long cPtr = license_checkJNI.LicenseInfo_appIdentifiers_get(this.cPtr, this);
    // A zero native pointer yields null; otherwise the map is wrapped without ownership, so its
    // delete or finalizer never frees this field's storage.
    return (cPtr == 0) ? null : new MapOfStringVectorString(cPtr, false);
  }

  public DebugReporting getDebugReporting() {
    // The stored integer is turned back into a DebugReporting constant by that enum's own lookup.
    return DebugReporting.swigToEnum(license_checkJNI.LicenseInfo_debugReporting_get(this.cPtr, this));
  }

  public int getLicenseKeyMajorVersion() {
    // Version numbers and day counts are plain ints passed through in both directions without
    // range checks.
    return license_checkJNI.LicenseInfo_licenseKeyMajorVersion_get(this.cPtr, this);
  }

  public int getLicenseKeyMinorVersion() {
    return license_checkJNI.LicenseInfo_licenseKeyMinorVersion_get(this.cPtr, this);
  }

  public int getMajorVersion() {
    return license_checkJNI.LicenseInfo_majorVersion_get(this.cPtr, this);
  }

  public int getMaxDaysNotReported() {
    return license_checkJNI.LicenseInfo_maxDaysNotReported_get(this.cPtr, this);
  }

  public int getMinorVersion() {
    return license_checkJNI.LicenseInfo_minorVersion_get(this.cPtr, this);
  }

  public boolean getMultiBarcode() {
    return license_checkJNI.LicenseInfo_multiBarcode_get(this.cPtr, this);
  }

  public VectorOfString getPlatforms() {
    long cPtr = license_checkJNI.LicenseInfo_platforms_get(this.cPtr, this);
    // Same zero-to-null rule as getAppIdentifiers; the vector is wrapped with its ownership flag
    // off.
    return (cPtr == 0) ? null : new VectorOfString(cPtr, false);
  }

  public VectorOfString getScopes() {
    long cPtr = license_checkJNI.LicenseInfo_scopes_get(this.cPtr, this);
    return (cPtr == 0) ? null : new VectorOfString(cPtr, false);
  }

  public boolean getShowPopup() {
    return license_checkJNI.LicenseInfo_showPopup_get(this.cPtr, this);
  }

  public boolean getShowWatermark() {
    return license_checkJNI.LicenseInfo_showWatermark_get(this.cPtr, this);
  }

  public VectorOfString getSupportedBarcodeFormats() {
    long cPtr = license_checkJNI.LicenseInfo_supportedBarcodeFormats_get(this.cPtr, this);
    return (cPtr == 0) ? null : new VectorOfString(cPtr, false);
  }

  public int getToleranceDays() {
    return license_checkJNI.LicenseInfo_toleranceDays_get(this.cPtr, this);
  }

  public String getValidDate() {
    // The valid date comes back as the stored string; no parsing or checking happens on this side.
    return license_checkJNI.LicenseInfo_validDate_get(this.cPtr, this);
  }

  public void setAdvancedBarcode(boolean value) {
    license_checkJNI.LicenseInfo_advancedBarcode_set(this.cPtr, this, value);
  }

  public void setAppIdentifiers(MapOfStringVectorString value) {
    // The map is passed by pointer along with the Java object; a null map becomes a zero pointer.
    license_checkJNI.LicenseInfo_appIdentifiers_set(this.cPtr, this, MapOfStringVectorString.getCPtr(value), value);
  }

  public void setDebugReporting(DebugReporting value) {
    // A null value throws NullPointerException here, before any native call, because swigValue is
    // read from it.
    license_checkJNI.LicenseInfo_debugReporting_set(this.cPtr, this, value.swigValue());
  }

  public void setLicenseKeyMajorVersion(int value) {
    license_checkJNI.LicenseInfo_licenseKeyMajorVersion_set(this.cPtr, this, value);
  }

  public void setLicenseKeyMinorVersion(int value) {
    license_checkJNI.LicenseInfo_licenseKeyMinorVersion_set(this.cPtr, this, value);
  }

  public void setMajorVersion(int value) {
    license_checkJNI.LicenseInfo_majorVersion_set(this.cPtr, this, value);
  }

  public void setMaxDaysNotReported(int value) {
    license_checkJNI.LicenseInfo_maxDaysNotReported_set(this.cPtr, this, value);
  }

  public void setMinorVersion(int value) {
    license_checkJNI.LicenseInfo_minorVersion_set(this.cPtr, this, value);
  }

  public void setMultiBarcode(boolean value) {
    license_checkJNI.LicenseInfo_multiBarcode_set(this.cPtr, this, value);
  }

  public void setPlatforms(VectorOfString value) {
    // As with setAppIdentifiers, a null vector is passed as a zero pointer.
    license_checkJNI.LicenseInfo_platforms_set(this.cPtr, this, VectorOfString.getCPtr(value), value);
  }

  public void setScopes(VectorOfString value) {
    license_checkJNI.LicenseInfo_scopes_set(this.cPtr, this, VectorOfString.getCPtr(value), value);
  }

  public void setShowPopup(boolean value) {
    license_checkJNI.LicenseInfo_showPopup_set(this.cPtr, this, value);
  }

  public void setShowWatermark(boolean value) {
    license_checkJNI.LicenseInfo_showWatermark_set(this.cPtr, this, value);
  }

  public void setSupportedBarcodeFormats(VectorOfString value) {
    license_checkJNI.LicenseInfo_supportedBarcodeFormats_set(this.cPtr, this, VectorOfString.getCPtr(value), value);
  }

  public void setToleranceDays(int value) {
    license_checkJNI.LicenseInfo_toleranceDays_set(this.cPtr, this, value);
  }

  public void setValidDate(String value) {
    license_checkJNI.LicenseInfo_validDate_set(this.cPtr, this, value);
  }

  public LicenseInfo() {
    // Creates a fresh native record owned by this wrapper.
    this(license_checkJNI.new_LicenseInfo(), true);
  }

}
