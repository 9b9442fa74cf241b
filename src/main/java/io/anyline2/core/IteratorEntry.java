package io.anyline2.core;

import java.util.Map;

/**
 * Map entry backed by a native iterator. Each getKey or getValue call reads the map again, and
 * setValue writes through and returns the previous value. The map field keeps the map reachable
 * while entries exist.
 */
final class IteratorEntry implements Map.Entry {
  final MapOfStringVectorString map;
  private MapOfStringVectorString.Iterator iterator;
  IteratorEntry (MapOfStringVectorString m)
  { map = m; };
  static Map.Entry withIterator(IteratorEntry e, MapOfStringVectorString.Iterator i)
  { e.iterator = i; return e; };
  public final Object getKey()
  { return MapOfStringVectorString.Iterator.getKey(iterator); }
  public final Object getValue()
  { return MapOfStringVectorString.Iterator.getValue(iterator); }
  public final Object setValue(Object v)
  { VectorOfString newVal = (VectorOfString) v;
    VectorOfString oldVal = MapOfStringVectorString.Iterator.getValue(iterator);
    MapOfStringVectorString.Iterator.setValue(iterator, newVal);
    return oldVal;
  }
}
