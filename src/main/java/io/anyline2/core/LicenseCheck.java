/*
 * Wraps the native license checker returned by getInstance and forwards initialisation,
 * validation, reset and license queries to native code. init receives the license key, app key and
 * version, a path, a network interface and a hostname. getLicenseInfo returns an owned LicenseInfo
 * record, while the popup and watermark queries return plain booleans.
 */
package io.anyline2.core;

public class LicenseCheck {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected LicenseCheck(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(LicenseCheck obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected static long swigRelease(LicenseCheck obj) {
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

  /**
   * Wrappers from getInstance are never owners, so for them delete only zeroes the pointer; an
   * owning wrapper instead clears its flag and throws, since the native object cannot be destroyed
   * from Java.
   */
  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.cPtr = 0;
    }
  }

  public static LicenseCheck getInstance() {
    return new LicenseCheck(license_checkJNI.LicenseCheck_getInstance(), false);
  }

  public LicenseInfo getLicenseInfo() {
    return new LicenseInfo(license_checkJNI.LicenseCheck_getLicenseInfo(this.cPtr, this), true);
  }

  public String getLicenseString() {
    return license_checkJNI.LicenseCheck_getLicenseString(this.cPtr, this);
  }

  public static String getVersionString() {
    return license_checkJNI.LicenseCheck_getVersionString();
  }

  public void init(String licenseKey, String appKey, String appVersion, String path, NetworkInterface ni, String hostname) {
    // A null network interface is passed as a zero pointer.
    license_checkJNI.LicenseCheck_init(this.cPtr, this, licenseKey, appKey, appVersion, path, NetworkInterface.getCPtr(ni), hostname);
  }

  public boolean isInitialized() {
    return license_checkJNI.LicenseCheck_isInitialized(this.cPtr, this);
  }

  public void isValid(String platform) {
    license_checkJNI.LicenseCheck_isValid(this.cPtr, this, platform);
  }

  public void reset() {
    license_checkJNI.LicenseCheck_reset(this.cPtr, this);
  }

  public boolean showPopup() {
    return license_checkJNI.LicenseCheck_showPopup(this.cPtr, this);
  }

  public boolean showWatermark() {
    return license_checkJNI.LicenseCheck_showWatermark(this.cPtr, this);
  }

}
