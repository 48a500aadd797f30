/*
 * Bundle of inputs for one AI cropping call: the source Bitmap, the requested output width and
 * height, and four flags for single page, resize, coordinates as margin and returning all boxes.
 * AiCroppingTask casts its untyped input to this type and hands it to
 * AiCroppingPredictor.runAiCroppingPrediction. Equality and hashing cover all seven fields.
 */
package app.pelmezo;

import android.graphics.Bitmap;

import functions.util.Utils;

public final class AiCroppingParams2 {
    public final Bitmap bmp;
    public final int outputWidth;
    public final int outputHeight;
    public final boolean singlePage;
    public final boolean resize;
    public final boolean coordinatesAsMargin;
    public final boolean returnAllBbs;

    /**
     * Width and height are stored without range checks, so zero or negative values reach the
     * predictor unchanged.
     */
    public AiCroppingParams2(Bitmap bmp, int outputWidth, int outputHeight, boolean singlePage, boolean resize, boolean coordinatesAsMargin, boolean returnAllBbs) {
        b0.a.g(bmp, "bmp");
        this.bmp = bmp;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.singlePage = singlePage;
        this.resize = resize;
        this.coordinatesAsMargin = coordinatesAsMargin;
        this.returnAllBbs = returnAllBbs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiCroppingParams2)) {
            return false;
        }
        AiCroppingParams2 params = (AiCroppingParams2) o;
        if (!b0.a.a(this.bmp, params.bmp)) {
            return false;
        }
        if (this.outputWidth != params.outputWidth) {
            return false;
        }
        if (this.outputHeight != params.outputHeight) {
            return false;
        }
        if (this.singlePage != params.singlePage) {
            return false;
        }
        if (this.resize != params.resize) {
            return false;
        }
        if (this.coordinatesAsMargin != params.coordinatesAsMargin) {
            return false;
        }
        if (this.returnAllBbs != params.returnAllBbs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls bmp.hashCode directly, so bmp must be non-null. That hash is multiplied by 31 and
        // then folded with width and then height through Utils.hashCombine, with 31 as the third
        // argument each time.
        int b = Utils.hashCombine(this.outputWidth, this.bmp.hashCode() * 31, 31);
        int b2 = Utils.hashCombine(this.outputHeight, b, 31);
        // Each flag adds 1 when true and 0 when false, and the total is multiplied by 31 before
        // the next flag. returnAllBbs is added last, without a multiply.
        int i3 = (b2 + (this.singlePage ? 1 : 0)) * 31;
        int i5 = (i3 + (this.resize ? 1 : 0)) * 31;
        int i7 = (i5 + (this.coordinatesAsMargin ? 1 : 0)) * 31;
        return i7 + (this.returnAllBbs ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Prints the label AiCroppingParams, without the trailing 2.
        return "AiCroppingParams(bmp=" + this.bmp + ", outputWidth=" + this.outputWidth + ", outputHeight=" + this.outputHeight + ", singlePage=" + this.singlePage + ", resize=" + this.resize + ", coordinatesAsMargin=" + this.coordinatesAsMargin + ", returnAllBbs=" + this.returnAllBbs + ")";
    }
}
