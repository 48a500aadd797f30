/*
 * Value wrapper around a segment list; equality, hash and text form all come from that list alone.
 */
package app.handwriting;

import java.util.ArrayList;

public final class ZalriRenParams2 {
    public final ArrayList segment;

    public ZalriRenParams2(ArrayList segment) {
        // The list is kept by reference, so later changes to it change this object's equality and
        // hash.
        this.segment = segment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZalriRenParams2)) {
            return false;
        }
        return java.util.Objects.equals(this.segment, ((ZalriRenParams2) other).segment);
    }

    @Override
    public final int hashCode() {
        // Uses the list's own hash, so equal lists give equal hashes, as equals requires.
        return this.segment.hashCode();
    }

    @Override
    public final String toString() {
        return "ZalriRenParams(segment=" + this.segment + ")";
    }
}
