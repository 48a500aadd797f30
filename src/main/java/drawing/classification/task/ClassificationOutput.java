/*
 * Value holder for the prediction list that ClassificationTask returns, compared and hashed by
 * that list.
 */
package drawing.classification.task;

import java.util.List;

/**
 * The result of a [ClassificationTask] run.
 */
public final class ClassificationOutput {
    public final List prediction;

    public ClassificationOutput(List prediction) {
        // There is no null check here; ClassificationTask passes either the predictor's non-null
        // result or listOf("Unknown").
        this.prediction = prediction;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassificationOutput)) {
            return false;
        }
        ClassificationOutput other = (ClassificationOutput) o;
        if (!java.util.Objects.equals(prediction, other.prediction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal outputs share a hash, since both come from the list.
        return prediction.hashCode();
    }

    @Override
    public final String toString() {
        return "DrawingClassificationResult(prediction=" + prediction + ")";
    }
}
