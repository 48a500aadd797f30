/*
 * Immutable pair of a result string and a confidence score; both fields take part in equality,
 * hashing and the text form.
 */
package app.handwriting;

public final class ZalriRenResult2 {
    public final String result;
    public final float confidence;

    public ZalriRenResult2(String result, float confidence) {
        // Intrinsics.checkNotNullParameter rejects a null result, so hashCode never dereferences
        // null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
        this.confidence = confidence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZalriRenResult2)) {
            return false;
        }
        ZalriRenResult2 that = (ZalriRenResult2) other;
        String otherResult = that.result;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return java.util.Objects.equals(this.result, otherResult) && Float.compare(this.confidence, that.confidence) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two as result hash times 31 plus the confidence hash.
        return Float.hashCode(this.confidence) + this.result.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "ZalriRenResult(result=" + this.result + ", confidence=" + this.confidence + ")";
    }
}
