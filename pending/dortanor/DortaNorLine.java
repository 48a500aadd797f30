/*
 * Value object for a line given as a list of points, with equality, hash and text all derived from
 * that list alone.
 */
package dortanor;

import support.Checks;

import java.util.ArrayList;
import java.util.List;

public final class DortaNorLine {

    public final List points;


    /**
     * The list is stored as given, so later changes to it also change this line's equality and
     * hash.
     */
    public DortaNorLine(ArrayList points) {
        this.points = points;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof DortaNorLine)) {
            return false;
        } else {
            DortaNorLine rvClass = (DortaNorLine) other;
            return Checks.areEqual(points, rvClass.points);
        }
    }

    @Override
    public final int hashCode() {
        return points.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DortaNorLine(points=").append(points).append(")");
        return builder.toString();
    }
}
