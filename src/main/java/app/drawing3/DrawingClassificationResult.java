/*
 * Holds a list of predictions as a value, comparing, hashing and printing through that list.
 */
package app.drawing3;

import java.util.List;

public final class DrawingClassificationResult {
    public final List prediction;

    public DrawingClassificationResult(List prediction) {
        // Throws NullPointerException naming prediction when null, which lets hashCode below call
        // the list without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prediction, "prediction");
        this.prediction = prediction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawingClassificationResult)) {
            return false;
        }
        return java.util.Objects.equals(this.prediction, ((DrawingClassificationResult) obj).prediction);
    }

    @Override
    public final int hashCode() {
        return this.prediction.hashCode();
    }

    @Override
    public final String toString() {
        return "DrawingClassificationResult(prediction=" + this.prediction + ")";
    }
}
