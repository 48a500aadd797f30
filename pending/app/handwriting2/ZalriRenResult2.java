/*
 * Pairs a result string with a float confidence, using both fields for equality, hashing and text
 * form.
 */
package app.handwriting2;

public final class ZalriRenResult2 {
    public final String result;
    public final float confidence;

    public ZalriRenResult2(String string, float f) {
        this.result = string;
        this.confidence = f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        boolean isResult = other instanceof ZalriRenResult2;
        return isResult && b0.a.a(this.result, ((ZalriRenResult2)other).result) && b0.a.a(this.confidence, ((ZalriRenResult2)other).confidence);
    }

    @Override
    public final int hashCode() {
        // Combines 31 times the string hash with the float hash. For result "a" and confidence
        // 0.0f, that is 31 × 97 + 0 = 3007.
        return Float.hashCode(this.confidence) + this.result.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "ZalriRenResult(result=" + this.result + ", confidence=" + this.confidence + ")";
    }
}
