/*
 * View of length consecutive elements of a parent ImmutableList, starting at offset and sharing
 * the parent's storage instead of copying it. Reads shift the local index by offset, and
 * startIndex/endIndex are absolute positions in the parent's backing array, so toArray can copy
 * the window straight from it.
 */
package app.immutable;

import app.bounds.IndexChecks;

public final class ImmutableSubList<E> extends ImmutableList<E> {
    public final transient ImmutableList<E> parent;

    public final transient int length;

    public final transient int offset;

    public ImmutableSubList(ImmutableList<E> parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    public final int endIndex() {
        return this.parent.startIndex() + this.offset + this.length;
    }

    public final int startIndex() {
        return this.parent.startIndex() + this.offset;
    }

    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    public final E get(int index) {
        // Checked against the window length first, so an index past the window fails even when the
        // parent has an element there.
        IndexChecks.checkIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    public final int size() {
        return this.length;
    }

    public final ImmutableList<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkRange(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // Re-slicing is delegated to the parent with shifted bounds, so the result is a view on
        // the parent rather than on this view; with offset 2, subList(1, 3) asks the parent for
        // (3, 5).
        return this.parent.subList(fromIndex + offset, toIndex + offset);
    }
}
