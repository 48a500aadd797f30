/*
 * Closed int range with step 1, inclusive at both ends, using first and last from
 * IntProgressionBase. Any range with first above last is empty, and EMPTY is 1..0.
 */
package range;

public final class IntRange extends IntProgressionBase implements ClosedRange {

    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        // All empty ranges compare equal regardless of their bounds, so 3..1 equals 1..0. A
        // non-empty range needs the same first and last.
        if (isEmpty()) {
            IntRange intRange = (IntRange) obj;
            if (intRange.isEmpty()) {
                return true;
            }
        }
        IntRange range = (IntRange) obj;
        return this.first == range.first && this.last == range.last;
    }

    @Override // range.ClosedRange
    public final Comparable getEndInclusive() {
        return Integer.valueOf(this.last);
    }

    @Override // range.ClosedRange
    public final Comparable getStart() {
        return Integer.valueOf(this.first);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Every empty range hashes to -1, so equal empty ranges share a hash. Otherwise 2..5
        // hashes to 2*31+5 = 67.
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.first + ".." + this.last;
    }

    /**
     * Both bounds are inclusive, so 2..5 contains 2 and 5. An empty range contains nothing.
     */
    public final boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }
}
