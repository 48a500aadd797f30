/*
 * A sorted map that keeps its smallest keys in an ArrayList of at most maxSize SortedEntry objects
 * and any larger keys in a TreeMap overflow. putEntry places each key by binary search and pushes
 * the list's last entry into overflow when the list is full. removeArrayEntryAt pulls the smallest
 * overflow entry back in, so every list key stays below every overflow key and lookups try the
 * list first. Each mutator calls checkMutable before changing anything.
 */
package protoutil;

import com.google.android.gms.internal.clearcut.b2_2;

import emptyset.EmptyIterables;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.reflect.jvm.internal.impl.protobuf.FieldSet$FieldDescriptorLite;

/**
 * Map that keeps up to maxSize entries in a sorted list and the rest in an overflow map.
 */
public final class SortedEntryMap extends AbstractMap {
    public final int maxSize;
    /**
     * Once this is true, checkMutable makes every write path throw UnsupportedOperationException.
     */
    public boolean immutable;
    public volatile b2_2 entrySetView;
    /**
     * Starts as the shared empty list and is swapped for an ArrayList sized maxSize on the first
     * insert, because the empty list rejects adds.
     */
    public List entryList;
    public Map overflowEntries;

    public SortedEntryMap(int maxSize) {
        this.maxSize = maxSize;
        this.entryList = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        // The cast limits Map.put to FieldSet$FieldDescriptorLite keys, and any other key type
        // throws ClassCastException; putEntry itself takes any Comparable.
        return putEntry((FieldSet$FieldDescriptorLite) obj, obj2);
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = binarySearch(key);
        if (index >= 0) {
            // An existing key keeps its slot in the list, and the old value is returned.
            return ((SortedEntry) this.entryList.get(index)).setValue(value);
        }
        checkMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.maxSize);
        }
        int insertAt = (-index) - 1;
        // For example, with maxSize 3 and keys 2, 5, 9, key 12 gets -4 from binarySearch, so
        // insertAt is 3 and the key goes straight to overflow.
        if (insertAt >= this.maxSize) {
            return getOverflowEntriesMutable().put(key, value);
        }
        // Key 4 instead gets insertAt 1, so the full list drops 9 into overflow and becomes 2, 4,
        // 5.
        if (this.entryList.size() == this.maxSize) {
            SortedEntry evicted = (SortedEntry) this.entryList.remove(this.maxSize - 1);
            getOverflowEntriesMutable().put(evicted.getKey(), evicted.getValue());
        }
        this.entryList.add(insertAt, new SortedEntry(this, key, value));
        return null;
    }

    /** Returns the index of the key in the sorted list, or -(insertion point + 1). */
    public final int binarySearch(Comparable comparable) {
        int high = this.entryList.size() - 1;
        if (high >= 0) {
            // Checks the last key first, so keys that arrive in ascending order are placed without
            // the full search.
            int lastCompare = comparable.compareTo(((SortedEntry) this.entryList.get(high)).getKey());
            if (lastCompare > 0) {
                return -(high + 2);
            }
            if (lastCompare == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = comparable.compareTo(((SortedEntry) this.entryList.get(mid)).getKey());
            if (cmp < 0) {
                high = mid - 1;
            } else {
                if (cmp <= 0) {
                    return mid;
                }
                low = mid + 1;
            }
        }
        // The negative encoding keeps index 0 distinct from a miss: a key that falls before the
        // first key returns -1, which putEntry turns back into position 0.
        return -(low + 1);
    }

    @Override
    public final Object get(Object obj) {
        return lookup(obj);
    }

    public final Object lookup(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = binarySearch(comparable);
        // A miss in the list falls through to the overflow map.
        return index >= 0 ? ((SortedEntry) this.entryList.get(index)).getValue() : this.overflowEntries.get(comparable);
    }

    @Override
    public final void clear() {
        clearAll();
    }

    public final void clearAll() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (this.overflowEntries.isEmpty()) {
            return;
        }
        this.overflowEntries.clear();
    }

    @Override
    public final Object remove(Object obj) {
        return removeKey(obj);
    }

    public final Object removeKey(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return removeArrayEntryAt(index);
        }
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    /** Removes the list entry at the index and moves the first overflow entry into the list. */
    public final Object removeArrayEntryAt(int i) {
        checkMutable();
        Object value = ((SortedEntry) this.entryList.remove(i)).getValue();
        // Moving the smallest overflow entry to the end of the list keeps the list both full and
        // sorted whenever overflow still has entries.
        if (!this.overflowEntries.isEmpty()) {
            Iterator it = getOverflowEntriesMutable().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(new SortedEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return value;
    }

    @Override
    public final int size() {
        return totalSize();
    }

    public final int totalSize() {
        return this.entryList.size() + this.overflowEntries.size();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return hasKey(obj);
    }

    public final boolean hasKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return binarySearch(comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    @Override
    public final Set entrySet() {
        return getEntrySet();
    }

    public final Set getEntrySet() {
        // The view is created on first request and reused afterwards.
        if (this.entrySetView == null) {
            this.entrySetView = new b2_2(this);
        }
        return this.entrySetView;
    }

    public final Iterable getOverflowEntries() {
        return this.overflowEntries.isEmpty() ? EmptyIterables.EMPTY : this.overflowEntries.entrySet();
    }

    public final SortedMap getOverflowEntriesMutable() {
        checkMutable();
        // Lazily replaces the shared empty map with a TreeMap, whose ordering lets
        // removeArrayEntryAt take the smallest overflow key first.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            this.overflowEntries = new TreeMap();
        }
        return (SortedMap) this.overflowEntries;
    }
}
