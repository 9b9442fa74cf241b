/*
 * Wraps a native network object in a Java class whose get and post overloads each return a
 * NetworkResult wrapper marked as its owner. The long handle and ownership flag decide whether
 * delete frees the native object. The public constructor creates the native object and then
 * connects this Java instance to it. The ownership methods switch the flag on both the Java and
 * native sides.
 */
package io.anyline2.core;

public abstract class NetworkInterface {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected NetworkInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NetworkInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Zeroing the handle after the first call makes repeat calls do nothing, including the one from
   * finalize; the native delete runs only while this wrapper owns the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_NetworkInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public NetworkResult get(String arg0, UnorderedMapStringString arg1) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_get__SWIG_0(swigCPtr, this, arg0, UnorderedMapStringString.getCPtr(arg1), arg1), true);
  }

  public NetworkResult post(String arg0, String arg1, UnorderedMapStringString arg2) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_post__SWIG_0(swigCPtr, this, arg0, arg1, UnorderedMapStringString.getCPtr(arg2), arg2), true);
  }

  /**
   * Ownership is cleared first, so delete only zeroes the handle and leaves the native object
   * alive.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    network_interfaceJNI.NetworkInterface_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    network_interfaceJNI.NetworkInterface_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public NetworkResult get(String arg0) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_get__SWIG_1(swigCPtr, this, arg0), true);
  }

  public NetworkResult post(String arg0, String arg1) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_post__SWIG_1(swigCPtr, this, arg0, arg1), true);
  }

  public NetworkInterface() {
    this(network_interfaceJNI.new_NetworkInterface(), true);
    network_interfaceJNI.NetworkInterface_director_connect(this, swigCPtr, true, true);
  }

}
