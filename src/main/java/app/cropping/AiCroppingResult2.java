/*
 * Holds the four edges of a crop rectangle as integers, plus a mutable returnedZeros flag.
 * Equality, hashing and the string form include the flag, so two results with the same edges
 * differ once only one of them has it set.
 */
package app.cropping;

import functions.util.Utils;

/**
 * A class representing an AI auto crop result.
 */
public final class AiCroppingResult2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * The only non-final field. It starts false in the constructor, and since it is public it can
     * be set later, which changes the hash code.
     */
    public boolean returnedZeros;

    public AiCroppingResult2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.returnedZeros = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiCroppingResult2)) {
            return false;
        }
        AiCroppingResult2 result = (AiCroppingResult2) o;
        if (this.left != result.left) {
            return false;
        }
        if (this.top != result.top) {
            return false;
        }
        if (this.right != result.right) {
            return false;
        }
        if (this.bottom != result.bottom) {
            return false;
        }
        if (this.returnedZeros != result.returnedZeros) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right and bottom, in that order, through Utils.hashCombine, then adds 1
        // when returnedZeros is true.
        int b = Utils.hashCombine(this.bottom, Utils.hashCombine(this.right, Utils.hashCombine(this.top, Integer.hashCode(this.left) * 31, 31), 31), 31);
        return b + (this.returnedZeros ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "AiCroppingResult(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ", returnedZeros=" + this.returnedZeros + ")";
    }
}
