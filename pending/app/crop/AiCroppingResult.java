/*
 * Immutable value type holding the four integer edges of a crop box, compared field by field in
 * left, top, right, bottom order and hashed from the same four values.
 */
package app.crop;

import functions.util.Utils;

public final class AiCroppingResult {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public AiCroppingResult(
        int left,
        int top,
        int right,
        int bottom
    ) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AiCroppingResult)) {
            return false;
        }
        AiCroppingResult aCR = (AiCroppingResult) obj;
        if (this.left != aCR.left) {
            return false;
        }
        if (this.top != aCR.top) {
            return false;
        }
        if (this.right != aCR.right) {
            return false;
        }
        return this.bottom == aCR.bottom;
    }

    @Override
    public final int hashCode() {

        // left is hashed and multiplied by 31, then combined with top and right through
        // Utils.hashCombine; bottom's hash is added last without any further multiplication.
        return Integer.hashCode(this.bottom) +
                Utils.hashCombine(right,
                Utils.hashCombine(top, Integer.hashCode(this.left) * 31, 31
        ), 31);
    }

    @Override
    public final String toString() {
        return "AiCroppingResult(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
