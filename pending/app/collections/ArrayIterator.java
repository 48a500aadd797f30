/*
 * Walks either a read-only list or an object array from front to back, picked by which constructor
 * ran: mode 0 wraps an AbstractReadOnlyList and mode 1 wraps an array, and every method switches
 * on that mode. The shared position field counts the elements already returned, so hasNext
 * compares it with the list's current size or the array's length. remove throws
 * UnsupportedOperationException in both modes.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.KMappedMarker;

public class ArrayIterator implements Iterator, KMappedMarker {

    public final int mode;
    public final Object source;
    /**
     * Starts at 0 here, but subclasses such as SubListIterator set it to begin mid-list.
     */
    public int position;

    public ArrayIterator(final AbstractReadOnlyList list) {
        this.mode = 0;
        this.source = list;
    }

    public ArrayIterator(final Object[] array) {
        this.mode = 1;
        b0.a.g(array, "array");
        this.source = array;
    }

    @Override
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.position < ((AbstractReadOnlyList) this.source).size();
            default:
                return this.position < ((Object[]) this.source).length;
        }
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Reads at the current position, then advances, so position always equals the
                // number of elements handed out.
                final Object item = ((AbstractReadOnlyList) this.source).get(this.position++);
                return item;
            default:
                try {
                    final Object value = ((Object[]) this.source)[this.position++];
                    return value;
                } catch (final ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment after reading past the end, so a failing next leaves
                    // position at the array length and hasNext stays false.
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
