/*
 * Value object bundling a width, a height and a source list. Equality compares all three fields,
 * hashing mixes them through Utils.hashCombine, and the text form lists src before the sizes.
 */
package dortanor;

import functions.util.Utils;
import support.Checks;

import java.util.List;

public final class DortaNorParams {

    public final int width;
    public final int height;
    public final List src;


    public DortaNorParams(int width,int height,List src) {
        this.width = width;
        this.height = height;
        this.src = src;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (!(other instanceof DortaNorParams)) {
            return false;
        } else {
            DortaNorParams rvClass = (DortaNorParams) other;
            // The list is compared first through Checks.areEqual, then the two sizes as plain
            // ints.
            if (!Checks.areEqual(src, rvClass.src)) {
                return false;
            } else if (width != rvClass.width) {
                return false;
            } else {
                return height == rvClass.height;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Height's hash is added to a combination of width with thirty-one times the list hash.
        // Equal objects match on all three fields, so they give the same inputs and the same hash.
        return Integer.hashCode(height) + Utils.hashCombine(width, src.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DortaNorParams(src=").append(src).append(", width=").append(width).append(", height=");
        return Utils.appendAndBuild(builder, height, ")");
    }
}
