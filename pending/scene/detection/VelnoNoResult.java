/*
 * Immutable classification label with a confidence score, compared field by field.
 */
package scene.detection;

public final class VelnoNoResult {
    public final String classification;
    public final float confidence;

    public VelnoNoResult(String str, float f) {
        b0.a.g(str, "classification");
        this.classification = str;
        this.confidence = f;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VelnoNoResult)) {
            return false;
        }
        VelnoNoResult velnoNoResult = (VelnoNoResult) obj;
        if (!b0.a.a(this.classification, velnoNoResult.classification)) {
            return false;
        }
        if (!b0.a.a(this.confidence, velnoNoResult.confidence)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Float.hashCode is based on the float's bit pattern. For example, a label hash of 2 and a
        // confidence hash of 7 give 2*31+7 = 69.
        return Float.hashCode(this.confidence) + (this.classification.hashCode() * 31);
    }

    public String toString() {
        return "VelnoNoResult(classification=" + this.classification + ", confidence=" + this.confidence + ")";
    }
}
