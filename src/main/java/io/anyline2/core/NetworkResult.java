/*
 * Holds a native result handle and exposes its bytes, status and status code. The two public
 * constructors create and own a new native result; the second takes no status code.
 */
package io.anyline2.core;

public class NetworkResult {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected NetworkResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0.
   */
  protected static long getCPtr(NetworkResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands the handle to another owner. It throws unless this wrapper owns the memory, then drops
   * ownership before delete so that only the handle is zeroed, and returns the old handle; null
   * gives 0.
   */
  protected static long swigRelease(NetworkResult obj) {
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
        network_interfaceJNI.delete_NetworkResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public byte[] getData() {
    return network_interfaceJNI.NetworkResult_getData(swigCPtr, this);
  }

  public NetworkStatus getStatus() {
    return NetworkStatus.swigToEnum(network_interfaceJNI.NetworkResult_getStatus(swigCPtr, this));
  }

  public int getStatusCode() {
    return network_interfaceJNI.NetworkResult_getStatusCode(swigCPtr, this);
  }

  public NetworkResult(NetworkStatus status, byte[] data, int statusCode) {
    this(network_interfaceJNI.new_NetworkResult__SWIG_0(status.swigValue(), data, statusCode), true);
  }

  public NetworkResult(NetworkStatus status, byte[] data) {
    this(network_interfaceJNI.new_NetworkResult__SWIG_1(status.swigValue(), data), true);
  }

}
