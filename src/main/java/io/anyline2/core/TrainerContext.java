/*
 * Mirrors a native record of settings as paired getters and setters. Each one reads or writes a
 * native field through the handle, so the values live on the native side rather than in Java
 * fields. Two of the fields are Version objects and the rest are strings. A context made by the
 * public constructor is owned by its wrapper and freed by delete or finalize, and
 * TrainerUtil.parseContext also returns an owned one.
 */
package io.anyline2.core;

public class TrainerContext {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TrainerContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TrainerContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws when the memory is not owned. Otherwise ownership is dropped before delete, so the
   * native context is only detached and its handle is returned.
   */
  protected static long swigRelease(TrainerContext obj) {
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

  /**
   * Once the handle is 0, later calls, including the one from finalize, skip the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_TrainerContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * A zero handle becomes null. Any other handle is wrapped in a Version with ownership false,
   * unlike the true used for contexts built here, so that wrapper is not marked to free the
   * object.
   */
  public Version getAnylineVersion() {
    long cPtr = trainer_utilsJNI.TrainerContext_anylineVersion_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Version(cPtr, false);
  }

  public String getApiKey() {
    return trainer_utilsJNI.TrainerContext_apiKey_get(swigCPtr, this);
  }

  public String getApiUrl() {
    return trainer_utilsJNI.TrainerContext_apiUrl_get(swigCPtr, this);
  }

  public String getAssetID() {
    return trainer_utilsJNI.TrainerContext_assetID_get(swigCPtr, this);
  }

  /**
   * Same mapping as getAnylineVersion: a zero handle gives null, and any other handle gives a
   * non-owning Version wrapper.
   */
  public Version getAssetVersion() {
    long cPtr = trainer_utilsJNI.TrainerContext_assetVersion_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Version(cPtr, false);
  }

  public String getAuthHeader() {
    return trainer_utilsJNI.TrainerContext_authHeader_get(swigCPtr, this);
  }

  public String getConfigCacheDirectory() {
    return trainer_utilsJNI.TrainerContext_configCacheDirectory_get(swigCPtr, this);
  }

  public String getProductName() {
    return trainer_utilsJNI.TrainerContext_productName_get(swigCPtr, this);
  }

  public String getProjectID() {
    return trainer_utilsJNI.TrainerContext_projectID_get(swigCPtr, this);
  }

  public String getStage() {
    return trainer_utilsJNI.TrainerContext_stage_get(swigCPtr, this);
  }

  public String getTokenCacheDirectory() {
    return trainer_utilsJNI.TrainerContext_tokenCacheDirectory_get(swigCPtr, this);
  }

  public void setAnylineVersion(Version value) {
    // The Version is passed both as its handle and as the Java object.
    trainer_utilsJNI.TrainerContext_anylineVersion_set(swigCPtr, this, Version.getCPtr(value), value);
  }

  public void setApiKey(String value) {
    trainer_utilsJNI.TrainerContext_apiKey_set(swigCPtr, this, value);
  }

  public void setApiUrl(String value) {
    trainer_utilsJNI.TrainerContext_apiUrl_set(swigCPtr, this, value);
  }

  public void setAssetID(String value) {
    trainer_utilsJNI.TrainerContext_assetID_set(swigCPtr, this, value);
  }

  public void setAssetVersion(Version value) {
    trainer_utilsJNI.TrainerContext_assetVersion_set(swigCPtr, this, Version.getCPtr(value), value);
  }

  public void setAuthHeader(String value) {
    trainer_utilsJNI.TrainerContext_authHeader_set(swigCPtr, this, value);
  }

  public void setConfigCacheDirectory(String value) {
    trainer_utilsJNI.TrainerContext_configCacheDirectory_set(swigCPtr, this, value);
  }

  public void setProductName(String value) {
    trainer_utilsJNI.TrainerContext_productName_set(swigCPtr, this, value);
  }

  public void setProjectID(String value) {
    trainer_utilsJNI.TrainerContext_projectID_set(swigCPtr, this, value);
  }

  public void setStage(String value) {
    trainer_utilsJNI.TrainerContext_stage_set(swigCPtr, this, value);
  }

  public void setTokenCacheDirectory(String value) {
    trainer_utilsJNI.TrainerContext_tokenCacheDirectory_set(swigCPtr, this, value);
  }

  public TrainerContext() {
    this(trainer_utilsJNI.new_TrainerContext(), true);
  }

}
