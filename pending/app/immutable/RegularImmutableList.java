/*
 * Array-backed ImmutableList whose elements are the first count slots of array. It exposes that
 * array as internalArray with the range 0 to count, so toArray and sublists can copy straight from
 * it. EMPTY is one shared zero-length instance.
 */
package app.immutable;

import java.util.Objects;

import app.bounds.IndexChecks;

public final class RegularImmutableList<E> extends ImmutableList<E> {
    public static final RegularImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);

    public final transient Object[] array;

    public final transient int count;

    public RegularImmutableList(Object[] array, int count) {
        this.array = array;
        this.count = count;
    }

    public final int size() {
        return this.count;
    }

    public final int startIndex() {
        return 0;
    }

    public final int endIndex() {
        return this.count;
    }

    public final Object[] internalArray() {
        return this.array;
    }

    public final E get(int index) {
        // Bounds come from count rather than from the array length, so slots beyond count are
        // never read.
        IndexChecks.checkIndex(index, this.count);

        E result = (E)this.array[index];
        // A null slot throws NullPointerException instead of being returned.
        Objects.requireNonNull(result);
        return result;
    }

    public final int copyInto(Object[] dst) {
        // Bulk copy of the live range; dst must hold count slots, and unlike get this does not
        // reject null slots.
        System.arraycopy(this.array, 0, dst, 0, this.count);
        return this.count;
    }
}
