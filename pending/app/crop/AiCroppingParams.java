/*
 * Immutable value type describing one crop request: a required bitmap, the wanted output width and
 * height, and four option flags. The constructor rejects a null bitmap, and equals, hashCode and
 * toString each cover all seven fields, so two instances built from the same bitmap reference and
 * the same values compare equal and hash alike.
 */
package app.crop;

import android.graphics.Bitmap;

import app.intrinsics.Intrinsics;
import functions.util.Utils;

public final class AiCroppingParams {
    public final Bitmap bitmap;
    public final int outputWidth;
    public final int outputHeight;
    public final boolean singlePage;
    public final boolean resize;
    public final boolean coordinatesAsMargin;
    public final boolean returnAllBbs;

    public AiCroppingParams(
        Bitmap bmp,
        int outputWidth,
        int outputHeight,
        boolean singlePage,
        boolean resize,
        boolean coordinatesAsMargin,
        boolean returnAllBbs
    ) {
        // Fails fast on a null bitmap; hashCode relies on this, since it calls bitmap.hashCode()
        // directly.
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        this.bitmap = bmp;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.singlePage = singlePage;
        this.resize = resize;
        this.coordinatesAsMargin = coordinatesAsMargin;
        this.returnAllBbs = returnAllBbs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AiCroppingParams)) {
            return false;
        }
        AiCroppingParams aiCroppingParams = (AiCroppingParams) obj;
        Bitmap bitmap = aiCroppingParams.bitmap;
        if (
            !Intrinsics.areEqual(this.bitmap, bitmap)
        ) {
            return false;
        }
        if (this.outputWidth != aiCroppingParams.outputWidth) {
            return false;
        }
        if (this.outputHeight != aiCroppingParams.outputHeight) {
            return false;
        }
        if (this.singlePage != aiCroppingParams.singlePage) {
            return false;
        }
        // The last three flags are checked together: a resize mismatch returns false at once,
        // otherwise the result is the conjunction of the two remaining flag comparisons.
        if (this.resize == aiCroppingParams.resize) {
            return (this.coordinatesAsMargin == aiCroppingParams.coordinatesAsMargin) && this.returnAllBbs == aiCroppingParams.returnAllBbs;
        }
        return false;
    }

    @Override
    public final int hashCode() {

        int i2 = Utils.hashCombine(this.outputWidth, bitmap.hashCode() * 31, 31);
        int i = Utils.hashCombine(this.outputHeight, i2, 31);
        boolean z2 = this.singlePage;
        // Each flag adds 1 or 0, and the running value is multiplied by 31 before every later
        // flag, but not before singlePage. With i = 0 and the flags true, false, false, true, the
        // steps give 1, 31, 961, then 961 * 31 + 1 = 29792.
        int i4 = i + (int)(z2 ? 1 : 0);
        boolean z3 = this.resize;
        int i5 = (i4 * 31) + (int)(z3 ? 1 : 0);
        boolean z4 = this.coordinatesAsMargin;
        int i6 = (i5 * 31) + (int)(z4 ? 1 : 0);
        boolean z5 = this.returnAllBbs;
        return (i6 * 31) + (int)(z5 ? 1 : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AiCroppingParams(bmp=" + bitmap + ", outputWidth=" + outputWidth + ", outputHeight=" + outputHeight + ", singlePage=" + singlePage + ", resize=" + resize + ", coordinatesAsMargin=" + coordinatesAsMargin + ", returnAllBbs=" + returnAllBbs + ")";
    }
}
