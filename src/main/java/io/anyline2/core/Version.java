/*
 * Wraps a native version record with major, minor and patch numbers and a suffix, reached through
 * cPtr. Each getter, setter and query forwards the handle to trainer_utilsJNI. An object can be
 * built empty or from a string, compared with another Version, and rendered with toString. delete
 * frees the record only while swigCMemOwn is set, then zeroes cPtr.
 */
package io.anyline2.core;

public class Version {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected Version(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(Version obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Hands ownership to the caller: throws if not owned, clears the flag so delete does not free,
   * and returns the handle.
   */
  protected static long swigRelease(Version obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  /**
   * Synchronized, with the flag cleared before the free, so repeated or concurrent calls free at
   * most once.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_Version(cPtr);
      }
      cPtr = 0;
    }
  }

  public int compare(Version other) {
    // The other version goes across as its handle, so a null other is passed as 0.
    return trainer_utilsJNI.Version_compare(cPtr, this, Version.getCPtr(other), other);
  }

  public void setMajor(int value) {
    // Setters write straight into the underlying record, so the matching getter sees the change at
    // once.
    trainer_utilsJNI.Version_major_set(cPtr, this, value);
  }

  public int getMajor() {
    return trainer_utilsJNI.Version_major_get(cPtr, this);
  }

  public void setMinor(int value) {
    trainer_utilsJNI.Version_minor_set(cPtr, this, value);
  }

  public int getMinor() {
    return trainer_utilsJNI.Version_minor_get(cPtr, this);
  }

  public void setPatch(int value) {
    trainer_utilsJNI.Version_patch_set(cPtr, this, value);
  }

  public int getPatch() {
    return trainer_utilsJNI.Version_patch_get(cPtr, this);
  }

  public void setSuffix(String value) {
    trainer_utilsJNI.Version_suffix_set(cPtr, this, value);
  }

  public String getSuffix() {
    return trainer_utilsJNI.Version_suffix_get(cPtr, this);
  }

  public int getSuffixIteration() {
    return trainer_utilsJNI.Version_getSuffixIteration(cPtr, this);
  }

  public Version() {
    this(trainer_utilsJNI.new_Version__SWIG_0(), true);
  }

  public Version(String version) {
    // The string is handed to the binding constructor, and this wrapper owns the result.
    this(trainer_utilsJNI.new_Version__SWIG_1(version), true);
  }

  public void toDefinite() {
    trainer_utilsJNI.Version_toDefinite(cPtr, this);
  }

  public boolean isUndefined() {
    return trainer_utilsJNI.Version_isUndefined(cPtr, this);
  }

  public boolean isDefinite() {
    return trainer_utilsJNI.Version_isDefinite(cPtr, this);
  }

  @Override
  public String toString() {
    return trainer_utilsJNI.Version_toString(cPtr, this);
  }

  @Override
  protected void finalize() {
    // When the wrapper is collected, an owned record not yet deleted is freed here.
    delete();
  }

}
