/*
 * Owns a native asset service built from a URL, a folder, a delegate and a network interface, and
 * forwards update, cancel, update checks, file listing and value lookups to it. The public
 * constructor always takes ownership; delete frees the native object once, and the finalizer then
 * finds nothing left to free. swigRelease hands the raw pointer to a new owner instead of freeing
 * it.
 */
package io.anyline2.core;

public class AssetService {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected AssetService(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(AssetService obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected static long swigRelease(AssetService obj) {
    long next = 0;
    if (obj != null) {
      // Releasing is only allowed for an owning wrapper; the flag is cleared first, so the delete
      // call below only zeroes this wrapper's pointer and leaves the native object alive for
      // whoever receives the returned address.
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      next = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return next;
  }

  public void cancel() {
    asset_serviceJNI.AssetService_cancel(this.cPtr, this);
  }

  public void checkForUpdates() {
    asset_serviceJNI.AssetService_checkForUpdates(this.cPtr, this);
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        asset_serviceJNI.delete_AssetService(this.cPtr);
      }
      this.cPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public SWIGTYPE_p_std__vectorT_std__string_t getFiles() {
    // The opaque vector wrapper returned here is marked as owning its native result.
    return new SWIGTYPE_p_std__vectorT_std__string_t(asset_serviceJNI.AssetService_getFiles(this.cPtr, this), true);
  }

  public String getFilesJsonString() {
    return asset_serviceJNI.AssetService_getFilesJsonString(this.cPtr, this);
  }

  public String getLocalValue(String file) {
    return asset_serviceJNI.AssetService_getLocalValue(this.cPtr, this, file);
  }

  public String getPath() {
    return asset_serviceJNI.AssetService_getPath(this.cPtr, this);
  }

  public String getReportingValues() {
    return asset_serviceJNI.AssetService_getReportingValues(this.cPtr, this);
  }

  public void update() {
    asset_serviceJNI.AssetService_update(this.cPtr, this);
  }

  public AssetService(String url, String folder, AssetDelegate delegate, NetworkInterface networkInterface) {
    this(asset_serviceJNI.new_AssetService(url, folder, AssetDelegate.getCPtr(delegate), delegate, NetworkInterface.getCPtr(networkInterface)), true);
  }

}
