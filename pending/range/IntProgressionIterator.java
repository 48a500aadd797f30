/*
 * Steps through an arithmetic progression of ints from first toward last by step, ending once last
 * has been yielded.
 */
package range;

import java.util.NoSuchElementException;

import app.collections.c0_2;

public final class IntProgressionIterator extends c0_2 {

    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // A positive step with first above last gives no elements, and so does a non-positive step
        // with first below last. In that case next is set to last and nextInt throws
        // NoSuchElementException.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasRemaining = hasElements;
        this.next = hasElements ? first : last;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override // pe.c0_2
    public final int nextInt() {
        int value = this.next;
        // Iteration stops only by exact equality with last, so last must be reachable from first.
        // For first 1, last 5, step 2 it yields 1, 3, 5.
        if (value == this.last) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
