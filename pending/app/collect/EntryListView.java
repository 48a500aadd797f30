/*
 * Read-only list view that presents each key/value pair stored interleaved in an ArrayStorage
 * array as an immutable map entry.
 */
package app.collect;

import util.Helpers;

import java.util.AbstractMap;

public final class EntryListView extends ReadOnlyList {
   public final ArrayStorage storage;

   public EntryListView(ArrayStorage storage) {
      this.storage = storage;
   }

   public final Object get(int index) {
      ArrayStorage storage = this.storage;
      Helpers.checkElementIndex(index, storage.entryCount);
      // Entry i lives at slots 2i and 2i+1, so for index 2 the key is slot 4 and the value slot 5.
      index += index;
      Object[] keysAndValues = storage.keysAndValues;
      Object key = keysAndValues[index];
      // getClass throws NullPointerException on a null key or value.
      key.getClass();
      Object value = keysAndValues[index + 1];
      value.getClass();
      return new AbstractMap.SimpleImmutableEntry(key, value);
   }

   public final int size() {
      return this.storage.entryCount;
   }
}
