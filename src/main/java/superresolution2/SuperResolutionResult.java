/*
 * Immutable result of a super-resolution run: the output SharedMemory plus its height and width.
 * equals, hashCode and toString cover all three fields.
 */
package superresolution2;

import android.os.SharedMemory;

import functions.util.Utils;

public final class SuperResolutionResult {
    public final SharedMemory output;
    public final int outputHeight;
    public final int outputWidth;

    public SuperResolutionResult(SharedMemory output, int outputHeight, int outputWidth) {
        this.output = output;
        this.outputHeight = outputHeight;
        this.outputWidth = outputWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuperResolutionResult)) {
            return false;
        }
        SuperResolutionResult superResolutionResult = (SuperResolutionResult) obj;
        // Equal only when Objects.equals holds for both outputs, which also matches two nulls, and
        // both height and width are identical.
        return java.util.Objects.equals(this.output, superResolutionResult.output) && this.outputHeight == superResolutionResult.outputHeight && this.outputWidth == superResolutionResult.outputWidth;
    }

    @Override
    public final int hashCode() {
        // Utils.hashCombine receives the height, the output hash already multiplied by 31, and 31.
        // The width, whose Integer.hashCode is the width itself, is added last. A null output
        // throws NullPointerException here even though equals accepts it.
        return Utils.hashCombine(this.outputHeight, this.output.hashCode() * 31, 31) + Integer.hashCode(this.outputWidth);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SuperResolutionResult(output=");
        // Fields print in the order output, outputHeight, outputWidth, matching the constructor
        // parameters.
        sb.append(this.output);
        sb.append(", outputHeight=");
        sb.append(this.outputHeight);
        sb.append(", outputWidth=");
        return Utils.appendIntAndString(sb, this.outputWidth, ")");
    }
}
