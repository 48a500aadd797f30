/*
 * Reads a RingBuffer's elements once, starting at its startIndex and wrapping modulo capacity.
 * hasNext computes and caches the next element, and next consumes it by setting state back to 2,
 * so repeated hasNext calls do not advance. remove always throws through fail.
 */
package app.collections;

import backend.ProgressStateCode;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.KMappedMarker;

public final class RingBufferIterator implements Iterator, KMappedMarker {

    public final RingBuffer buffer;
    public int head;
    public Object value;
    public int state;
    public int remaining;

    public RingBufferIterator(final RingBuffer buffer) {
        this.buffer = buffer;
        this.state = 2;
        // The count is taken at construction, so later changes to the buffer's size do not change
        // how many elements are returned.
        this.remaining = buffer.size();
        this.head = buffer.startIndex;
    }

    // States: 1 value ready, 2 not computed yet, 3 done, 4 computing.
    public boolean computeNext() {
        // A state of 4 on entry means computeNext was re-entered while computing, which fails the
        // requirement.
        boolean isValid = !(this.state == 4);
        if (!isValid) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        // For ordinal 0 or 2, computeNext returns at once without reading the buffer; any other
        // ordinal falls through to fetch the next element.
        int kind = ProgressStateCode.ordinal(this.state);
        switch (kind) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                break;
        }

        this.state = 4;
        if (this.remaining == 0) {
            // With nothing left, state becomes 3 and false is returned without reading the buffer.
            this.state = 3;
            return this.state == 1;
        }

        this.value = this.buffer.buffer[this.head];
        this.state = 1;
        // With capacity 4, startIndex 3 and size 2, the reads come from slot 3 and then slot 0.
        this.head = (this.head + 1) % this.buffer.capacity;
        this.remaining--;
        return this.state == 1;
    }

    public Object nextValue() {
        if (!computeNext()) {
            throw new NoSuchElementException();
        }
        this.state = 2;
        return this.value;
    }

    @Override
    public boolean hasNext() {
        return computeNext();
    }

    @Override
    public Object next() {
        return nextValue();
    }

    @Override
    public void remove() {
        fail();
    }

    public void fail() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
