/*
 * Holds a scene label and its confidence as an immutable value, with equality, hashing and text
 * form covering both fields.
 */
package app.velnono;

/**
 * Represents the detected scene classification result.
 */
public final class VelnoNoResult {
    public final String classification;
    public final float confidence;

    /**
     * Confidence is not range-checked here; the fallback in VelnoNoRunner uses 100.0.
     */
    public VelnoNoResult(String classification, float confidence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(classification, "classification");
        this.classification = classification;
        this.confidence = confidence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VelnoNoResult)) {
            return false;
        }
        VelnoNoResult that = (VelnoNoResult) other;
        if (!java.util.Objects.equals(this.classification, that.classification)) {
            return false;
        }
        // Float.compare counts NaN equal to NaN and 0.0 different from -0.0, unlike ==, which
        // keeps equals consistent with Float.hashCode below.
        return Float.compare(this.confidence, that.confidence) == 0;
    }

    @Override
    public final int hashCode() {
        // Label hash times 31 plus the confidence hash: two results labelled the same with
        // confidences 0.5 and 0.9 differ only in the second term.
        return (this.classification.hashCode() * 31)
                + Float.hashCode(this.confidence);
    }

    @Override
    public final String toString() {
        return "VelnoNoResult(classification=" + this.classification + ", confidence=" + this.confidence + ")";
    }
}
