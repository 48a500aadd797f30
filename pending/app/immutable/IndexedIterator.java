/*
 * Bidirectional iterator over a fixed number of positions: index is the cursor between elements,
 * next reads elementAt(index) and then advances, and previous steps back and then reads.
 * Subclasses supply elementAt, and size is captured once at construction.
 */
package app.immutable;

import java.util.NoSuchElementException;

import app.bounds.IndexChecks;
import app.iterators.ReadOnlyListIterator;

public abstract class IndexedIterator<E> extends ReadOnlyListIterator {
    public final int size;
    public int index;

    public IndexedIterator(int size, int position) {
        super(2);
        // position may equal size, which starts the cursor after the last element.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException(IndexChecks.outOfBoundsMessage(position, size, "index"));
        }
        this.size = size;
        this.index = position;
    }

    public abstract E elementAt(int position);

    public final boolean hasNext() {
        return (this.index < this.size);
    }

    public final E next() {
        if (!hasNext())
            throw new NoSuchElementException();
        return elementAt(this.index++);
    }

    public final int nextIndex() {
        return this.index;
    }

    public final boolean hasPrevious() {
        return (this.index > 0);
    }

    public final E previous() {
        if (!hasPrevious())
            throw new NoSuchElementException();
        // The cursor moves first, so from index 3 previous returns element 2 and leaves index at
        // 2, where next would return that same element again.
        return elementAt(--this.index);
    }

    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.index - 1;
    }
}
