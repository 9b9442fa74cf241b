/*
 * Wraps a native string-to-string map, reached through the handle cPtr, as a java.util.Map.
 * Lookups build owning Iterator wrappers from find and end and compare them with notEquals, so a
 * match means the key is present. entrySet walks begin to end and wraps each position in an
 * EntryAdapter. swigCMemOwn records whether this wrapper must free the map, and swigRelease and
 * finalize both end in delete, which clears cPtr so that later calls do nothing.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnorderedMapStringString extends AbstractMap<String,String> {
  /**
   * Handle to the underlying map, passed with this to every binding call; 0 once deleted.
   */
  private transient long cPtr;
  /**
   * True when delete must free the underlying map, false when another owner frees it.
   */
  protected transient boolean swigCMemOwn;

  protected UnorderedMapStringString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(UnorderedMapStringString obj) {
    // A null wrapper maps to handle 0, so callers can pass null through unchanged.
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Transfers ownership to the caller: throws if this wrapper does not own the map, clears the
   * flag so delete only zeroes cPtr without freeing, and returns the old handle.
   */
  protected static long swigRelease(UnorderedMapStringString obj) {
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
   * Synchronized, and the flag is cleared before the free, so a concurrent or repeated delete or
   * finalize cannot free the same map twice.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_UnorderedMapStringString(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * @note This has linear cost.
   */
  @Override
  public Set<Map.Entry<String,String>> entrySet() {
    // EntryAdapter does not override equals or hashCode, so the set compares entries by identity
    // and each position adds its own element.
    final HashSet<Map.Entry<String,String>> set = new HashSet<Map.Entry<String,String>>();
    Iterator begin = new Iterator(network_interfaceJNI.UnorderedMapStringString_begin(cPtr, this), true);
    Iterator end = new Iterator(network_interfaceJNI.UnorderedMapStringString_end(cPtr, this), true);
    while (Iterator.notEquals(begin, end)) {
      // Each adapter keeps the Iterator wrapper it was bound to; getNext returns a new wrapper for
      // the next step, so entries already added are not rebound.
      set.add(EntryAdapter.bind(new EntryAdapter(this), begin));
      begin = Iterator.getNext(begin);
    }
    return set;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public boolean isEmpty() {
    return network_interfaceJNI.UnorderedMapStringString_isEmpty(cPtr, this);
  }

  @Override
  public void clear() {
    network_interfaceJNI.UnorderedMapStringString_clear(cPtr, this);
  }

  @Override
  public int size() {
    return network_interfaceJNI.UnorderedMapStringString_sizeImpl(cPtr, this);
  }

  @Override
  public String get(Object key) {
    // A key that is not a String cannot be in this map, so null is returned without a binding
    // call.
    if (!(key instanceof String)) {
      return null;
    }
    String t_key = (String)key;
    Iterator it = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(cPtr, this, t_key), true);
    // find yields the end position when the key is absent, e.g. get("a") on an empty map: find
    // equals end, notEquals is false, and null is returned.
    if (Iterator.notEquals(it, new Iterator(network_interfaceJNI.UnorderedMapStringString_end(cPtr, this), true))) {
      return Iterator.getValue(it);
    }
    return null;
  }

  @Override
  public String put(String key, String value) {
    Iterator it = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(cPtr, this, key), true);
    // An existing key is overwritten in place through its iterator and its old value is returned.
    if (Iterator.notEquals(it, new Iterator(network_interfaceJNI.UnorderedMapStringString_end(cPtr, this), true))) {
      String old = Iterator.getValue(it);
      Iterator.setValue(it, value);
      return old;
    }
    // Reached only after find matched end, that is, after the key was shown to be absent.
    network_interfaceJNI.UnorderedMapStringString_putUnchecked(cPtr, this, key, value);
    return null;
  }

  @Override
  public boolean containsKey(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    String t_key = (String)key;
    return network_interfaceJNI.UnorderedMapStringString_containsImpl(cPtr, this, t_key);
  }

  @Override
  public String remove(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    String t_key = (String)key;
    Iterator it = new UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_find(cPtr, this, t_key), true);
    if (UnorderedMapStringString.Iterator.notEquals(it, new UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_end(cPtr, this), true))) {
      // The old value is read before removal so that it can be returned.
      String old = Iterator.getValue(it);
      network_interfaceJNI.UnorderedMapStringString_removeUnchecked(cPtr, this, UnorderedMapStringString.Iterator.getCPtr(it), it);
      return old;
    }
    return null;
  }

  /**
   * Owning wrapper for one map position; its static helpers take the iterator as an argument and
   * forward its handle.
   */
  protected static class Iterator  {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      this.cPtr = cPtr;
    }

    static Iterator getNext(Iterator other) {
      // Returns a new owning wrapper rather than changing the Java object other; in this file it
      // is called only after notEquals against end was true.
      return new Iterator(network_interfaceJNI.UnorderedMapStringString_Iterator_getNextUnchecked(other.cPtr, other), true);
    }

    static String getKey(Iterator other) {
      return network_interfaceJNI.UnorderedMapStringString_Iterator_getKey(other.cPtr, other);
    }

    static String getValue(Iterator other) {
      return network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(other.cPtr, other);
    }

    static void setValue(Iterator other, String t_value) {
      network_interfaceJNI.UnorderedMapStringString_Iterator_setValue(other.cPtr, other, t_value);
    }

    static boolean notEquals(Iterator iter, Iterator other) {
      // True while the two positions differ; the loops and lookups above stop when this returns
      // false against end.
      return network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(iter.cPtr, iter, Iterator.getCPtr(other), other);
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.cPtr;
    }

    protected static long swigRelease(Iterator obj) {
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

    public synchronized void delete() {
      if (cPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          network_interfaceJNI.delete_UnorderedMapStringString_Iterator(cPtr);
        }
        cPtr = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }
  }

  public UnorderedMapStringString(UnorderedMapStringString other) {
    // Copies other's map; a null other is passed as handle 0.
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_1(UnorderedMapStringString.getCPtr(other), other), true);
  }

  public UnorderedMapStringString() {
    // Creates and owns a new empty map.
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_0(), true);
  }

}
