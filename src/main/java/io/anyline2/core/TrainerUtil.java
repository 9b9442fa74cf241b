/*
 * Collects static operations that each pass strings and a NetworkInterface handle to native code
 * and return a string. Each comes in two overloads, one taking a leading string and one taking a
 * TrainerContext. parseContext turns a string into an owned TrainerContext that the context
 * overloads can then take. The class also publishes string constants, which are read from native
 * code once, when the class is initialized.
 */
package io.anyline2.core;

public class TrainerUtil {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TrainerUtil(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * The network object is passed only as its native handle, so a null NetworkInterface arrives as
   * 0.
   */
  public static String getAuthToken(String arg0, NetworkInterface arg1) {
    return trainer_utilsJNI.TrainerUtil_getAuthToken__SWIG_0(arg0, NetworkInterface.getCPtr(arg1));
  }

  protected static long getCPtr(TrainerUtil obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getProjectConfig(String arg0, NetworkInterface arg1) {
    return trainer_utilsJNI.TrainerUtil_getProjectConfig__SWIG_0(arg0, NetworkInterface.getCPtr(arg1));
  }

  /**
   * The returned context is marked as owned, so the caller's delete or finalize frees it.
   */
  public static TrainerContext parseContext(String arg0) {
    return new TrainerContext(trainer_utilsJNI.TrainerUtil_parseContext(arg0), true);
  }

  public static String reportCorrectedResult(String arg0, String arg1, String arg2, NetworkInterface arg3) {
    return trainer_utilsJNI.TrainerUtil_reportCorrectedResult__SWIG_0(arg0, arg1, arg2, NetworkInterface.getCPtr(arg3));
  }

  /**
   * Throws unless this wrapper owns its memory. It then clears ownership so that delete only
   * zeroes the handle, and returns the old handle, or 0 for null.
   */
  protected static long swigRelease(TrainerUtil obj) {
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
        trainer_utilsJNI.delete_TrainerUtil(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * The context is passed both as a handle and as an object. The network object, as in the string
   * overload, is passed only as its handle.
   */
  public static String getAuthToken(TrainerContext arg0, NetworkInterface arg1) {
    return trainer_utilsJNI.TrainerUtil_getAuthToken__SWIG_1(TrainerContext.getCPtr(arg0), arg0, NetworkInterface.getCPtr(arg1));
  }

  public static String getProjectConfig(TrainerContext arg0, NetworkInterface arg1) {
    return trainer_utilsJNI.TrainerUtil_getProjectConfig__SWIG_1(TrainerContext.getCPtr(arg0), arg0, NetworkInterface.getCPtr(arg1));
  }

  public static String reportCorrectedResult(TrainerContext arg0, String arg1, String arg2, NetworkInterface arg3) {
    return trainer_utilsJNI.TrainerUtil_reportCorrectedResult__SWIG_1(TrainerContext.getCPtr(arg0), arg0, arg1, arg2, NetworkInterface.getCPtr(arg3));
  }

  public TrainerUtil() {
    this(trainer_utilsJNI.new_TrainerUtil(), true);
  }

  /**
   * Each constant is fetched through its own native getter during static initialization. An
   * exception from any of these reads aborts initialization of the class. Once read, the final
   * fields never change.
   */
  public final static String k_infoFileName = trainer_utilsJNI.TrainerUtil_k_infoFileName_get();
  public final static String k_tokenFileName = trainer_utilsJNI.TrainerUtil_k_tokenFileName_get();
  public final static String k_configFileName = trainer_utilsJNI.TrainerUtil_k_configFileName_get();
  public final static String k_apiKey = trainer_utilsJNI.TrainerUtil_k_apiKey_get();
  public final static String k_projectID = trainer_utilsJNI.TrainerUtil_k_projectID_get();
  public final static String k_stage = trainer_utilsJNI.TrainerUtil_k_stage_get();
  public final static String k_auth_header = trainer_utilsJNI.TrainerUtil_k_auth_header_get();
  public final static String k_auth_header_default_value = trainer_utilsJNI.TrainerUtil_k_auth_header_default_value_get();
  public final static String k_url = trainer_utilsJNI.TrainerUtil_k_url_get();
  public final static String k_assetID = trainer_utilsJNI.TrainerUtil_k_assetID_get();
  public final static String k_assetVersion = trainer_utilsJNI.TrainerUtil_k_assetVersion_get();
  public final static String k_anylineVersion = trainer_utilsJNI.TrainerUtil_k_anylineVersion_get();
  public final static String k_url_default_value = trainer_utilsJNI.TrainerUtil_k_url_default_value_get();
  public final static String k_tokenCacheDirectory = trainer_utilsJNI.TrainerUtil_k_tokenCacheDirectory_get();
  public final static String k_configCacheDirectory = trainer_utilsJNI.TrainerUtil_k_configCacheDirectory_get();
  public final static String k_productName = trainer_utilsJNI.TrainerUtil_k_productName_get();
}
