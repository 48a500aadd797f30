/*
 * A key/value entry held by a SortedEntryMap. It is ordered by its key alone but is equal to and
 * hashed like any Map.Entry with the same key and value, so it can match entries from other map
 * types.
 */
package protoutil;

import java.util.Map;

/**
 * Represents a single key/value pair stored in the list of a {@link SortedEntryMap}.
 */
public final class SortedEntry implements Comparable, Map.Entry {
    public final SortedEntryMap map;
    public final Comparable key;
    public Object value;

    public SortedEntry(SortedEntryMap map, Comparable comparable, Object obj) {
        this.map = map;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // Casts its argument, so comparing with anything that isn't a SortedEntry throws
        // ClassCastException.
        return this.key.compareTo(((SortedEntry) obj).getKey());
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Object setValue(Object value) {
        // This runs before the swap, so on an immutable owner the old value stays in place and
        // UnsupportedOperationException is raised.
        this.map.checkMutable();
        Object obj = this.value;
        this.value = value;
        return obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (comparable == null ? key == null : comparable.equals(key)) {
            Object value = this.value;
            Object value2 = entry.getValue();
            return value == null ? value2 == null : value.equals(value2);
        }
        return false;
    }

    @Override
    public int hashCode() {
        Comparable comparable = this.key;
        int keyHash = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // XORs the key and value hashes, with nulls counted as 0, matching the Map.Entry contract
        // so that equal entries hash alike across map types.
        return keyHash ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public String toString() {
        return this.key + "=" + this.value;
    }
}
