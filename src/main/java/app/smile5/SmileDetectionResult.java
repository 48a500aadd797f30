/*
 * Describes one detected face: a smiling flag, a confidence score and the face box as left, top,
 * width and height. Equality checks every field, hashing folds them in a fixed order, and toString
 * lists them starting with smiling.
 */
package app.smile5;

import functions.util.Utils;

public final class SmileDetectionResult {
    public final float confidence;
    public final int faceHeight;
    public final int faceLeft;
    public final int faceTop;
    public final int faceWidth;
    public final boolean smiling;

    /**
     * Argument order differs from field and text order: confidence and the four box values come
     * first and smiling comes last.
     */
    public SmileDetectionResult(float confidence, int faceLeft, int faceTop, int faceWidth, int faceHeight, boolean smiling) {
        this.smiling = smiling;
        this.confidence = confidence;
        this.faceLeft = faceLeft;
        this.faceTop = faceTop;
        this.faceWidth = faceWidth;
        this.faceHeight = faceHeight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmileDetectionResult)) {
            return false;
        }
        SmileDetectionResult smileDetectionResult = (SmileDetectionResult) obj;
        if (this.smiling != smileDetectionResult.smiling) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, matching Float.hashCode
        // below.
        if (Float.compare(this.confidence, smileDetectionResult.confidence) != 0) {
            return false;
        }
        if (this.faceLeft != smileDetectionResult.faceLeft) {
            return false;
        }
        if (this.faceTop != smileDetectionResult.faceTop) {
            return false;
        }
        if (this.faceWidth != smileDetectionResult.faceWidth) {
            return false;
        }
        return this.faceHeight == smileDetectionResult.faceHeight;
    }

    @Override
    public final int hashCode() {
        int smilingHash = this.smiling ? 1 : 0;
        // Starts from 31 times smiling (1 or 0) plus the confidence hash, all times 31; smiling
        // with confidence 0.0 gives 31*31 = 961 before the box fields are folded in.
        int hashCode = (Float.hashCode(this.confidence) + smilingHash * 31) * 31;
        // Box fields go through Utils.hashCombine with 31 in the order left, top, width; height is
        // then added directly.
        int hashCombine = Utils.hashCombine(this.faceTop, Utils.hashCombine(this.faceLeft, hashCode, 31), 31);
        int hashCombine2 = Utils.hashCombine(this.faceWidth, hashCombine, 31);
        return Integer.hashCode(this.faceHeight) + hashCombine2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SmileDetectionResult(smiling=");
        sb.append(this.smiling);
        sb.append(", confidence=");
        sb.append(this.confidence);
        sb.append(", faceLeft=");
        sb.append(this.faceLeft);
        sb.append(", faceTop=");
        sb.append(this.faceTop);
        sb.append(", faceWidth=");
        sb.append(this.faceWidth);
        sb.append(", faceHeight=");
        sb.append(this.faceHeight);
        sb.append(")");
        return sb.toString();
    }
}
