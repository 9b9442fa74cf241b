/*
 * Gives static access to a version string and a license-validity check, and neither needs an
 * instance. Constructing one creates a native object that this wrapper owns and frees in delete or
 * finalize.
 */
package io.anyline2.core;

public class PublicLicense {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PublicLicense(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PublicLicense obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getVersionString() {
    return public_licenseJNI.PublicLicense_getVersionString();
  }

  public static boolean isLicenseValid() {
    return public_licenseJNI.PublicLicense_isLicenseValid();
  }

  /**
   * Throws if the wrapper does not own its memory. Otherwise it clears the flag before delete, so
   * the native object survives and its handle is returned for another owner.
   */
  protected static long swigRelease(PublicLicense obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        public_licenseJNI.delete_PublicLicense(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public PublicLicense() {
    this(public_licenseJNI.new_PublicLicense(), true);
  }

}
