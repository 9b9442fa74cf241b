/*
 * Exposes a native vector of 16-bit values, reached through cPtr, as a List<Short>; each element
 * operation forwards the handle, index and value to anyline_imageJNI. add, remove and removeRange
 * increment modCount, so AbstractList iterators can detect those changes. delete frees the vector
 * only while swigCMemOwn is set, then zeroes cPtr, and swigRelease and finalize both go through
 * it.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfChar extends AbstractList<Short> implements RandomAccess {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected VectorOfChar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(VectorOfChar obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Hands ownership to the caller: throws if not owned, clears the flag so delete does not free,
   * and returns the handle.
   */
  protected static long swigRelease(VectorOfChar obj) {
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
        anyline_imageJNI.delete_VectorOfChar(cPtr);
      }
      cPtr = 0;
    }
  }

  public VectorOfChar(short[] initialElements) {
    this();
    // Reserving first grows capacity once; a 3-element array gives reserve(3) and then three adds.
    reserve(initialElements.length);

    for (short element : initialElements) {
      add(element);
    }
  }

  public VectorOfChar(Iterable<Short> initialElements) {
    this();
    // Each Short is unboxed, so a null element throws NullPointerException before any binding
    // call.
    for (short element : initialElements) {
      add(element);
    }
  }

  @Override
  public Short get(int index) {
    return anyline_imageJNI.VectorOfChar_doGet(cPtr, this, index);
  }

  @Override
  public Short set(int index, Short e) {
    // Unboxing e makes a null argument throw NullPointerException; the previous element is
    // returned.
    short value = e;
    return anyline_imageJNI.VectorOfChar_doSet(cPtr, this, index, value);
  }

  @Override
  public boolean add(Short e) {
    // Incrementing modCount lets AbstractList iterators and sublists throw
    // ConcurrentModificationException after this change.
    modCount++;
    short value = e;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_0(cPtr, this, value);
    return true;
  }

  @Override
  public void add(int index, Short e) {
    modCount++;
    short value = e;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_1(cPtr, this, index, value);
  }

  @Override
  public Short remove(int index) {
    modCount++;
    return anyline_imageJNI.VectorOfChar_doRemove(cPtr, this, index);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  @Override
  public int size() {
    return anyline_imageJNI.VectorOfChar_doSize(cPtr, this);
  }

  public VectorOfChar(VectorOfChar other) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_1(VectorOfChar.getCPtr(other), other), true);
  }

  public VectorOfChar(int initialCapacity, short defaultValue) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_2(initialCapacity, defaultValue), true);
  }

  public VectorOfChar() {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_0(), true);
  }

  @Override
  public void clear() {
    anyline_imageJNI.VectorOfChar_clear(cPtr, this);
  }

  @Override
  public boolean isEmpty() {
    return anyline_imageJNI.VectorOfChar_isEmpty(cPtr, this);
  }

  /**
   * Takes an int count here, whereas VectorOfString uses long.
   */
  public void reserve(int n) {
    anyline_imageJNI.VectorOfChar_doReserve(cPtr, this, n);
  }

  public int capacity() {
    return anyline_imageJNI.VectorOfChar_doCapacity(cPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

}
