/*
 * Immutable two-float point with value equality, a hash and readable text.
 */
package dortanor;

import support.Checks;

public final class DortaNorPoint {

    public final float x;
    public final float y;

    public DortaNorPoint(float x,float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof DortaNorPoint)) {
            return false;
        } else {
            DortaNorPoint rvClass = (DortaNorPoint) other;
            // Both coordinates must match through Checks.areEqual; any mismatch falls through to
            // false.
            if (Checks.areEqual(x, rvClass.x)) {
                if (Checks.areEqual(y, rvClass.y)) {
                    return true;
                }
            }
          return false;
        }
    }

    @Override
    public final int hashCode() {
        // Only x's hash is multiplied by 31, so swapping the coordinates, as from (1, 2) to (2,
        // 1), generally yields a different hash.
        return Float.hashCode(x)*31+Float.hashCode(y);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DortaNorPoint(x=").append(x).append(", y=").append(y).append(")");
        return builder.toString();
    }
}
