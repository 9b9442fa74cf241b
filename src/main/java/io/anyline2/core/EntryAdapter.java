/*
 * Presents one position of an UnorderedMapStringString iterator as a raw Map.Entry. bind attaches
 * an iterator to an adapter, and getKey, getValue and setValue all read and write through that
 * iterator, so they act on the map's live contents rather than on a copy.
 */
package io.anyline2.core;

import java.util.Map;

final class EntryAdapter implements Map.Entry {

  final UnorderedMapStringString outer;
  private UnorderedMapStringString.Iterator iterator;

  EntryAdapter(UnorderedMapStringString outer) {
    this.outer = outer;
  }

  static Map.Entry bind(EntryAdapter adapter,
      UnorderedMapStringString.Iterator iterator) {
    adapter.iterator = iterator;
    return adapter;
  }

  @Override
  public final Object getKey() {
    return UnorderedMapStringString.Iterator.getKey(iterator);
  }

  @Override
  public final Object getValue() {
    return UnorderedMapStringString.Iterator.getValue(iterator);
  }

  @Override
  public final Object setValue(Object value) {
    // A value that is not a String fails here with ClassCastException, before the map is read or
    // written.
    String t_value = (String) value;
    String old = UnorderedMapStringString.Iterator.getValue(iterator);
    UnorderedMapStringString.Iterator.setValue(iterator, t_value);
    return old;
  }
}
