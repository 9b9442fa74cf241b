/*
 * Controls processing through a native controller built from three strings and a PluginCallback.
 * process feeds images to it, and isProcessing, cancel, setROI and the getters query or adjust it.
 * Plugin and result kinds come back from native code as ints, and the nested enums turn them into
 * constants through swigToEnum. The handle and ownership flag decide whether delete frees native
 * memory.
 */
package io.anyline2.core;

public class ScanController {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ScanController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * This method is static, so the plugin kind can be looked up from a string alone, before any
   * controller exists.
   */
  public static PluginType getPluginTypeForJsonConfig(String arg0) {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginTypeForJsonConfig(arg0));
  }

  protected static long swigRelease(ScanController obj) {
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

  public void addReportingValues(String arg0) {
    scan_controllerJNI.ScanController_addReportingValues(swigCPtr, this, arg0);
  }

  public void cancel() {
    scan_controllerJNI.ScanController_cancel(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ScanController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getID() {
    return scan_controllerJNI.ScanController_getID(swigCPtr, this);
  }

  public PluginType getPluginType() {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginType(swigCPtr, this));
  }

  /**
   * The returned ROI wrapper is marked as owner, so its own delete or finalize frees the native
   * object.
   */
  public ROI getROI() {
    return new ROI(scan_controllerJNI.ScanController_getROI(swigCPtr, this), true);
  }

  public ResultType getResultType() {
    return ResultType.swigToEnum(scan_controllerJNI.ScanController_getResultType(swigCPtr, this));
  }

  public boolean isProcessing() {
    return scan_controllerJNI.ScanController_isProcessing(swigCPtr, this);
  }

  public void process(AnylineImage arg0, boolean arg1) {
    scan_controllerJNI.ScanController_process(swigCPtr, this, AnylineImage.getCPtr(arg0), arg1);
  }

  public void setAssetPath(String arg0) {
    scan_controllerJNI.ScanController_setAssetPath(swigCPtr, this, arg0);
  }

  public void setROI(ROI arg0) {
    scan_controllerJNI.ScanController_setROI(swigCPtr, this, ROI.getCPtr(arg0), arg0);
  }

  public void validateJson(String arg0, String arg1, String arg2) {
    scan_controllerJNI.ScanController_validateJson(swigCPtr, this, arg0, arg1, arg2);
  }

  public ScanController(String arg0, String arg1, String arg2, PluginCallback arg3, boolean arg4) {
    // The callback is passed only as its native handle, so a null callback becomes handle 0.
    this(scan_controllerJNI.new_ScanController__SWIG_0(arg0, arg1, arg2, PluginCallback.getCPtr(arg3), arg4), true);
  }

  public ScanController(String arg0, String arg1, String arg2, PluginCallback arg3) {
    this(scan_controllerJNI.new_ScanController__SWIG_1(arg0, arg1, arg2, PluginCallback.getCPtr(arg3)), true);
  }

  public enum PluginType {
    BARCODE,
    ID,
    OCR,
    METER,
    LICENSE_PLATE,
    TIRE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Values follow declaration order starting at 0, so the index check finds a match at once:
     * swigToEnum(3) reads swigValues[3], which is METER with value 3. A miss falls back to a
     * linear scan, and a value such as 6 or -1 matches nothing and throws.
     */
    public static PluginType swigToEnum(int swigValue) {
      PluginType[] swigValues = PluginType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PluginType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PluginType.class + " with value " + swigValue);
    }

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields. Each enum has its own counter, so both start at 0.
     */
    @SuppressWarnings("unused")
    private PluginType() {
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  public enum ResultType {
    BARCODE,
    ID,
    MRZ,
    OCR,
    METER,
    ODOMETER,
    LICENSE_PLATE,
    TIN,
    TIRE_SIZE,
    COMMERCIAL_TIRE_ID,
    TIRE_MAKE,
    CONTAINER,
    JAPANESE_LANDING_PERMISSION,
    VIN,
    VEHICLE_REGISTRATION_CERTIFICATE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as PluginType, over fifteen constants. BARCODE is 0 and
     * VEHICLE_REGISTRATION_CERTIFICATE is 14, so 15 or any negative value throws
     * IllegalArgumentException.
     */
    public static ResultType swigToEnum(int swigValue) {
      ResultType[] swigValues = ResultType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ResultType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ResultType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ResultType() {
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
