/*
 * Presents a native map from strings to string vectors as a java.util.Map by overriding the
 * AbstractMap operations with native calls. Lookups, inserts and removals each find the key's
 * native iterator and compare it with end(); entrySet walks from begin() to end() and returns a
 * set built at call time whose entries still read and write through their iterators. Keys that are
 * not Strings are treated as absent. The nested Iterator class wraps native iterators under the
 * same ownership and delete rules as the map.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapOfStringVectorString extends AbstractMap<String, VectorOfString> {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected MapOfStringVectorString(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(MapOfStringVectorString obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Gives up ownership: throws if not owned, otherwise returns the raw pointer and leaves this
   * wrapper zeroed without freeing the map.
   */
  protected static long swigRelease(MapOfStringVectorString obj) {
    long next = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      next = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return next;
  }

  public void clear() {
    license_checkJNI.MapOfStringVectorString_clear(this.cPtr, this);
  }

  public boolean containsKey(Object it) {
    // A non-String key cannot be in the native map, so it answers false without a native call.
    if (!(it instanceof String))
      return false;
    return license_checkJNI.MapOfStringVectorString_containsImpl(this.cPtr, this, (String) it);
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      // The flag is cleared before the native free, so a later delete or the finalizer does no
      // more than zero the pointer.
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        license_checkJNI.delete_MapOfStringVectorString(this.cPtr);
      }
      this.cPtr = 0;
    }
  }

  public Set<Map.Entry<String, VectorOfString>> entrySet() {
    // A new HashSet on each call; IteratorEntry keeps Object's identity equality, so entries for
    // different keys never collapse in it.
    Set<Map.Entry<String, VectorOfString>> result = new HashSet<Map.Entry<String, VectorOfString>>();
    MapOfStringVectorString.Iterator self = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_begin(this.cPtr, this), true);
    MapOfStringVectorString.Iterator e = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_end(this.cPtr, this), true);
    while (MapOfStringVectorString.Iterator.differs(self, e)) {
      // Each entry keeps the wrapper that was current when it was added, and the loop then moves
      // on to a new wrapper from next; e.g. a map with keys a and b yields two entries holding the
      // first and the second iterator.
      Map.Entry<String, VectorOfString> e_entry = IteratorEntry.withIterator(new IteratorEntry(this), self);
      result.add(e_entry);
      self = MapOfStringVectorString.Iterator.next(self);
    }
    return result;
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return license_checkJNI.MapOfStringVectorString_isEmpty(this.cPtr, this);
  }

  public int size() {
    return license_checkJNI.MapOfStringVectorString_sizeImpl(this.cPtr, this);
  }

  public VectorOfString get(Object it) {
    if (!(it instanceof String))
      return null;
    // find returns end() when the key is missing, so differs decides between returning the stored
    // value and null.
    MapOfStringVectorString.Iterator iter = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_find(this.cPtr, this, (String) it), true);
    MapOfStringVectorString.Iterator end = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_end(this.cPtr, this), true);
    if (MapOfStringVectorString.Iterator.differs(iter, end))
      return MapOfStringVectorString.Iterator.getValue(iter);
    return null;
  }

  public VectorOfString put(String key, VectorOfString val) {
    MapOfStringVectorString.Iterator iter = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_find(this.cPtr, this, key), true);
    MapOfStringVectorString.Iterator end = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_end(this.cPtr, this), true);
    if (MapOfStringVectorString.Iterator.differs(iter, end)) {
      // An existing key has its value replaced through the iterator and the previous value
      // returned; e.g. putting key x twice returns null the first time and the first vector the
      // second time.
      VectorOfString oldVal = MapOfStringVectorString.Iterator.getValue(iter);
      MapOfStringVectorString.Iterator.setValue(iter, val);
      return oldVal;
    }
    // Only reached when find returned end(), so this insert never meets an existing key.
    license_checkJNI.MapOfStringVectorString_putUnchecked(this.cPtr, this, key, VectorOfString.getCPtr(val), val);
    return null;
  }

  public VectorOfString remove(Object it) {
    if (!(it instanceof String))
      return null;
    MapOfStringVectorString.Iterator iter = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_find(this.cPtr, this, (String) it), true);
    MapOfStringVectorString.Iterator end = new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_end(this.cPtr, this), true);
    if (MapOfStringVectorString.Iterator.differs(iter, end)) {
      // The old value is read before removeUnchecked, which receives the iterator that find
      // produced.
      VectorOfString oldVal = MapOfStringVectorString.Iterator.getValue(iter);
      license_checkJNI.MapOfStringVectorString_removeUnchecked(this.cPtr, this, MapOfStringVectorString.Iterator.getCPtr(iter), iter);
      return oldVal;
    }
    return null;
  }

  public MapOfStringVectorString() {
    // Empty map owned by this wrapper; the constructor below builds a new owned native map from
    // other.
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_0(), true);
  }

  public MapOfStringVectorString(MapOfStringVectorString other) {
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_1(MapOfStringVectorString.getCPtr(other), other), true);
  }

  /**
   * Wraps one native map position; the static helpers take an iterator argument and turn next, key
   * access, value access and comparison into native calls.
   */
  protected static class Iterator {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;
    protected Iterator(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.cPtr = cPtr;
    }

    static protected long getCPtr(MapOfStringVectorString.Iterator obj) {
      return (obj == null) ? 0 : obj.cPtr;
    }

    static protected long swigRelease(MapOfStringVectorString.Iterator obj) {
      long next = 0;
      if (obj != null) {
        if (!obj.swigCMemOwn)
          throw new RuntimeException("Cannot release ownership as memory is not owned");
        next = obj.cPtr;
        obj.swigCMemOwn = false;
        obj.delete();
      }
      return next;
    }

    public synchronized void delete() {
      if (this.cPtr != 0) {
        if (this.swigCMemOwn) {
          this.swigCMemOwn = false;
          license_checkJNI.delete_MapOfStringVectorString_Iterator(this.cPtr);
        }
        this.cPtr = 0;
      }
    }

    protected void finalize() {
      delete();
    }

    static VectorOfString getValue(MapOfStringVectorString.Iterator iter) {
      // Values are wrapped with the ownership flag on, unlike the collection fields returned by
      // LicenseInfo.
      return new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(iter.cPtr, iter), true);
    }

    static void setValue(MapOfStringVectorString.Iterator iter, VectorOfString value) {
      license_checkJNI.MapOfStringVectorString_Iterator_setValue(iter.cPtr, iter, VectorOfString.getCPtr(value), value);
    }

    static boolean differs(MapOfStringVectorString.Iterator iter, MapOfStringVectorString.Iterator other) {
      return license_checkJNI.MapOfStringVectorString_Iterator_isNot(iter.cPtr, iter, getCPtr(other), other);
    }

    static String getKey(MapOfStringVectorString.Iterator iter) {
      return license_checkJNI.MapOfStringVectorString_Iterator_getKey(iter.cPtr, iter);
    }

    static MapOfStringVectorString.Iterator next(MapOfStringVectorString.Iterator iter) {
      // Returns a new owned wrapper; the iterator passed in is left to its own delete or
      // finalizer.
      return new MapOfStringVectorString.Iterator(license_checkJNI.MapOfStringVectorString_Iterator_getNextUnchecked(iter.cPtr, iter), true);
    }

  }

}
