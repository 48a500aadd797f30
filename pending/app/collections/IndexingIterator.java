/*
 * Two iterators share one class, picked by the constructor: mode 0 wraps any iterator and pairs
 * each element with its zero-based position as an IndexedValue, while mode 1 walks a
 * DropSequence's underlying sequence and discards its first count elements lazily, on the first
 * hasNext or next call. The index field holds the next position in mode 0 and the number of
 * elements still to skip in mode 1. remove throws in both modes.
 */
package app.collections;

import collectionutil.CollectionsKt;

import java.util.Iterator;

import markers.KMappedMarker;

import sequences.DropSequence;

public final class IndexingIterator implements Iterator, KMappedMarker {

    public final int mode;
    public final Iterator iterator;
    public int index;

    public IndexingIterator(final Iterator source) {
        this.mode = 0;
        b0.a.g(source, "iterator");
        this.iterator = source;
    }

    public IndexingIterator(final DropSequence source) {
        this.mode = 1;
        this.iterator = source.sequence.iterator();
        this.index = source.count;
    }

    @Override
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            default:
                // Skip the elements still to be dropped.
                while (this.index > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.index--;
                }
                return this.iterator.hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 0:
                // The counter is bumped before the check, so once it wraps past Integer.MAX_VALUE
                // the old value is negative and CollectionsKt.throwIndexOverflow is called instead
                // of returning a negative index.
                final int originalIndex = this.index;
                this.index = originalIndex + 1;
                if (originalIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Object item = this.iterator.next();
                return new IndexedValue(originalIndex, item);
            default:
                // The skip is repeated here so next works even when hasNext was never called; once
                // index reaches 0 the loop does nothing.
                while (this.index > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.index--;
                }
                return this.iterator.next();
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
