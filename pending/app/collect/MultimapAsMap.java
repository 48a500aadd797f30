/*
 * Map view of an Aggregate's key-to-collection map. Reads go to the delegate, and get wraps the
 * stored list so that changes reach the owner. Removals keep owner.totalSize in step. The
 * entry-set and values views are created on first use and cached in transient fields.
 */
package app.collect;

import maps.ValuesView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public final class MultimapAsMap extends AbstractMap {
   public final Aggregate owner;
   public transient KeySetView entrySetView;
   public final transient Map delegate;
   public transient ValuesView valuesView;

   public MultimapAsMap(Aggregate owner, Map delegate) {
      this.owner = owner;
      this.delegate = delegate;
   }

   public final Set cachedEntrySet() {
      KeySetView view = this.entrySetView;
      if (view == null) {
         view = new KeySetView(this);
         this.entrySetView = view;
      }

      return view;
   }

   public final Collection cachedValues() {
      ValuesView view = this.valuesView;
      if (view == null) {
         view = new ValuesView(this, 2);
         this.valuesView = view;
      }

      return view;
   }

   public void clear() {
      Aggregate owner = this.owner;
      Map map = owner.map;
      // When this view covers the owner's whole map, each collection is emptied before the map is
      // cleared, so wrappers that get handed out over those collections also see them empty, and
      // totalSize drops to 0. Otherwise entries are removed one at a time through the iterator.
      if (this.delegate == map) {
         Iterator values = map.values().iterator();

         while(values.hasNext()) {
            ((Collection)values.next()).clear();
         }

         map.clear();
         owner.totalSize = 0;
      } else {
         ValueIteratorSupplier iterator = new ValueIteratorSupplier(this);

         while(iterator.hasNext()) {
            iterator.next();
            iterator.remove();
         }
      }
   }

   public boolean containsKey(Object key) {
      Map map = this.delegate;
      Objects.requireNonNull(map);

      boolean found;
      // A key the delegate rejects, by type or as null, counts as absent instead of throwing.
      try {
         found = map.containsKey(key);
      } catch (ClassCastException e) {
         found = false;
         return found;
      } catch (NullPointerException e) {
         found = false;
         return found;
      }

      return found;
   }

   public Set entrySet() {
      return this.cachedEntrySet();
   }

   public boolean equals(Object other) {
      boolean same;
      if (this != other && !this.delegate.equals(other)) {
         same = false;
      } else {
         same = true;
      }

      return same;
   }

   public Object get(Object key) {
      Map map = this.delegate;
      Objects.requireNonNull(map);

      Collection collection;
      try {
         collection = (Collection)map.get(key);
      } catch (ClassCastException e) {
         return null;
      } catch (NullPointerException e) {
         return null;
      }

      if (collection == null) {
         return null;
      }

      Aggregate owner = this.owner;
      // Stored collections must be Lists; a RandomAccess list gets the wrapper that keeps that
      // marker.
      List list = (List)collection;
      return list instanceof RandomAccess ? new RandomAccessWrappedList(owner, key, list, null) : new WrappedList(owner, key, list, null);
   }

   public int hashCode() {
      return this.delegate.hashCode();
   }

   public Set keySet() {
      return this.owner.cachedKeySet();
   }

   public Object remove(Object key) {
      Collection removed = (Collection)this.delegate.remove(key);
      if (removed == null) {
         return null;
      } else {
         Aggregate owner = this.owner;
         // The caller gets a detached copy, while the stored collection is cleared so existing
         // wrappers see it empty; removing a key that holds 2 items when totalSize is 7 leaves 5.
         ArrayList copy = new ArrayList(3);
         copy.addAll(removed);
         int count = removed.size();
         owner.totalSize -= count;
         removed.clear();
         return copy;
      }
   }

   public int size() {
      return this.delegate.size();
   }

   public String toString() {
      return this.delegate.toString();
   }

   public Collection values() {
      return this.cachedValues();
   }
}
