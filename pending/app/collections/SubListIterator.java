/*
 * Bidirectional list iterator over a read-only list. It reuses ArrayIterator's mode 0 for forward
 * steps and shares its position field as the cursor. previous steps the cursor back first and then
 * reads, so next followed by previous returns the same element. add and set throw
 * UnsupportedOperationException.
 */
package app.collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class SubListIterator extends ArrayIterator implements ListIterator {

    public final AbstractReadOnlyList list;

    public SubListIterator(final AbstractReadOnlyList list, final int index) {
        super(list);
        this.list = list;
        int listSize = list.size();
        ListPreconditions.checkPositionIndex(index, listSize);
        this.position = index;
    }

    @Override
    public void add(final Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public int nextIndex() {
        return this.position;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrementing before get means that with position 2, previous reads element 1 and leaves
        // the cursor at 1.
        this.position--;
        final Object item = this.list.get(this.position);
        return item;
    }

    @Override
    public int previousIndex() {
        // At cursor 0 this returns -1.
        return this.position - 1;
    }

    @Override
    public void set(final Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
