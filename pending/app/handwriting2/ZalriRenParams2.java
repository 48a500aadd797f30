/*
 * Value object wrapping one ArrayList segment, compared and hashed through that list.
 */
package app.handwriting2;

import java.util.ArrayList;

public final class ZalriRenParams2 {
    public final ArrayList segment;

    public ZalriRenParams2(ArrayList arrayList) {
        b0.a.g(arrayList, "segment");
        this.segment = arrayList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any argument that is not a ZalriRenParams2, null included, fails this test and gives
        // false before the segments are compared.
        boolean isParams = other instanceof ZalriRenParams2;
        return isParams && b0.a.a(this.segment, ((ZalriRenParams2)other).segment);
    }

    @Override
    public final int hashCode() {
        // ArrayList hashes by its elements, so changing the list after it is used as a map key
        // changes this hash.
        return this.segment.hashCode();
    }

    @Override
    public final String toString() {
        return "ZalriRenParams(segment=" + this.segment + ")";
    }
}
