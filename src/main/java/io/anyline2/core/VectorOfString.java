/*
 * Exposes a native vector of strings, reached through cPtr, as a List<String>; each element
 * operation forwards the handle, index and element to license_checkJNI. add, remove and
 * removeRange increment modCount, so AbstractList iterators can detect those changes. delete frees
 * the vector only while swigCMemOwn is set, then zeroes cPtr, and swigRelease and finalize both go
 * through it.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfString extends AbstractList<String> implements RandomAccess {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected VectorOfString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(VectorOfString obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Hands ownership to the caller: throws if not owned, clears the flag so delete does not free,
   * and returns the handle.
   */
  protected static long swigRelease(VectorOfString obj) {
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
        license_checkJNI.delete_VectorOfString(cPtr);
      }
      cPtr = 0;
    }
  }

  public VectorOfString(String[] initialElements) {
    this();
    // Reserving first grows capacity once; an array of 4 strings gives reserve(4) and then four
    // adds.
    reserve(initialElements.length);

    for (String element : initialElements) {
      add(element);
    }
  }

  public VectorOfString(Iterable<String> initialElements) {
    this();
    // No reserve on this path, because an Iterable gives no size in advance.
    for (String element : initialElements) {
      add(element);
    }
  }

  @Override
  public String get(int index) {
    return license_checkJNI.VectorOfString_doGet(cPtr, this, index);
  }

  @Override
  public String set(int index, String e) {
    // The string is passed as given and the previous element is returned.
    return license_checkJNI.VectorOfString_doSet(cPtr, this, index, e);
  }

  @Override
  public boolean add(String e) {
    // Incrementing modCount lets AbstractList iterators and sublists throw
    // ConcurrentModificationException after this change.
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_0(cPtr, this, e);
    return true;
  }

  @Override
  public void add(int index, String e) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_1(cPtr, this, index, e);
  }

  @Override
  public String remove(int index) {
    modCount++;
    // Returns the element that was removed.
    return license_checkJNI.VectorOfString_doRemove(cPtr, this, index);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    license_checkJNI.VectorOfString_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  @Override
  public int size() {
    return license_checkJNI.VectorOfString_doSize(cPtr, this);
  }

  public VectorOfString(VectorOfString other) {
    this(license_checkJNI.new_VectorOfString__SWIG_1(VectorOfString.getCPtr(other), other), true);
  }

  public VectorOfString(int initialCapacity, String defaultValue) {
    this(license_checkJNI.new_VectorOfString__SWIG_2(initialCapacity, defaultValue), true);
  }

  public VectorOfString() {
    this(license_checkJNI.new_VectorOfString__SWIG_0(), true);
  }

  @Override
  public void clear() {
    license_checkJNI.VectorOfString_clear(cPtr, this);
  }

  @Override
  public boolean isEmpty() {
    return license_checkJNI.VectorOfString_isEmpty(cPtr, this);
  }

  /**
   * Counts here are long, unlike the int used by VectorOfChar.
   */
  public void reserve(long n) {
    license_checkJNI.VectorOfString_reserve(cPtr, this, n);
  }

  public long capacity() {
    return license_checkJNI.VectorOfString_capacity(cPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

}
