/*
 * Result type with no fields. Any two instances are equal, all share one hash code, and toString
 * returns one fixed text describing a non-smiling, zero-confidence, zero-size face.
 */
package smile.detection;

import functions.util.Utils;

public final class SmileDetectionResult {

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmileDetectionResult)) {
            return false;
        }
        // Every term compared here is a constant, so any SmileDetectionResult matches.
        return Float.compare(0.0f, 0.0f) == 0 && false == false && false == false && false == false && false == false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(0) + Utils.hashCombine(0, Utils.hashCombine(0, Utils.hashCombine(0, (Float.hashCode(0.0f) + 0) * 31, 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SmileDetectionResult(smiling=false, confidence=0.0, faceLeft=0, faceTop=0, faceWidth=0, faceHeight=0)";
    }
}
