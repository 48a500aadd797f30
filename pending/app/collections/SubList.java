/*
 * Read-only window over a parent list, starting at fromIndex with a fixed size that is checked
 * against the parent's size at construction. get checks the index against the window size and
 * offsets it into the parent, so with fromIndex 2, index 1 reads parent element 3.
 */
package app.collections;

import java.util.RandomAccess;

public final class SubList extends AbstractReadOnlyList implements RandomAccess {

    public final AbstractReadOnlyList parent;
    public final int fromIndex;
    public final int size;

    public SubList(final AbstractReadOnlyList list, final int fromIndex, final int toIndex) {
        super();
        b0.a.g(list, "list");
        this.parent = list;
        this.fromIndex = fromIndex;
        int listSize = list.size();
        ListPreconditions.checkRangeIndexes(fromIndex, toIndex, listSize);
        // The size is fixed here, so later growth or shrinking of the parent is not reflected.
        this.size = toIndex - fromIndex;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public Object get(final int index) {
        ListPreconditions.checkElementIndex(index, this.size);
        Object item = this.parent.get(index + this.fromIndex);
        return item;
    }
}
