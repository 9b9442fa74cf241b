/*
 * Base for callbacks: a subclass implements the five abstract handlers. The no-argument
 * constructor creates a native callback object, then registers this Java instance with it, passing
 * the handle and the ownership flag.
 */
package io.anyline2.core;

public abstract class PluginCallback {
  private long swigCPtr;
  private boolean swigCMemOwn;

  protected PluginCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PluginCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The native destroy runs only while this wrapper owns the object; zeroing the handle afterwards
   * turns later calls, including finalize, into no-ops.
   */
  public synchronized void destroy() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_core_customJNI.destroy_PluginCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    destroy();
  }

  public abstract void onResult(AnylineImage arg0, String arg1);
  public abstract void onInfo(String arg0);
  public abstract void onVisualFeedback(String arg0);
  public abstract void onRunSkipped(String arg0);
  public abstract void onError(String arg0);
  public PluginCallback() {
    this(anyline_core_customJNI.new_PluginCallback(), true);
    anyline_core_customJNI.AnylineCoreCallbackConnector_init_PluginCallback(this, swigCPtr, swigCMemOwn, true);
  }

}
