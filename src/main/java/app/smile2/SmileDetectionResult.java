/*
 * Every instance equals every other SmileDetectionResult, because equals compares only fixed
 * constants. hashCode folds the same zeros through Utils.hashStep, so all instances share one hash
 * code and one fixed toString text.
 */
package app.smile2;

import functions.util.Utils;

/**
 * Result with fixed values: not smiling, zero confidence and an empty face box.
 */
public final class SmileDetectionResult {

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SmileDetectionResult)) return false;
        return Float.compare(0.0F, 0.0F) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(0.0F) * 31;
        result = Utils.hashStep(0, result, 31);
        result = Utils.hashStep(0, result, 31);
        result = Utils.hashStep(0, result, 31);
        return Integer.hashCode(0) + result;
    }

    @Override
    public String toString() {
        return "SmileDetectionResult(smiling=false, confidence=0.0, faceLeft=0, faceTop=0, faceWidth=0, faceHeight=0)";
    }
}
