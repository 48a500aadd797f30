/*
 * Value holder for a non-null prediction list, with equality and hashing taken from that list.
 */
package drawing.classification;

import java.util.List;

public final class DrawingClassificationResult {
    public final List prediction;

    public DrawingClassificationResult(List prediction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prediction, "prediction");
        this.prediction = prediction;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawingClassificationResult)) {
            return false;
        }
        DrawingClassificationResult other = (DrawingClassificationResult) o;
        // Lists are equal when they hold equal elements in the same order, so [a, b] and [b, a]
        // differ.
        if (!java.util.Objects.equals(prediction, other.prediction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Follows the list's own hash, so mutating the list changes it.
        return prediction.hashCode();
    }

    @Override
    public final String toString() {
        return "DrawingClassificationResult(prediction=" + prediction + ")";
    }
}
