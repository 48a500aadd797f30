/*
 * Declares inclusive start and end bounds as Comparable values, which IntRange returns as boxed
 * Integers.
 */
package range;

public interface ClosedRange {

    Comparable getEndInclusive();

    Comparable getStart();
}
