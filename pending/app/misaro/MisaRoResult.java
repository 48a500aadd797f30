/*
 * Immutable result holder for the single bitmap MisaRoWorker produces, with equality and hash
 * taken from that bitmap.
 */
package app.misaro;

import android.graphics.Bitmap;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class MisaRoResult {
    public final Bitmap stylizedImage;

    /**
     * stylizedImage is not checked here; MisaRoWorker always passes a non-null bitmap,
     * which hashCode depends on.
     */
    public MisaRoResult(Bitmap stylizedImage) {
        this.stylizedImage = stylizedImage;
    }

    public final boolean equals(Object o) {
        // The same reference returns true at once; otherwise the other object must be a
        // MisaRoResult whose stylizedImage b0.a.a accepts as equal.
        return this == o ||
                (o instanceof MisaRoResult &&
                        b0.a.a(this.stylizedImage, ((MisaRoResult) o).stylizedImage));
    }

    public final int hashCode() {
        return this.stylizedImage.hashCode();
    }

    public final String toString() {
        return p2_2.h(new StringBuilder("MisaRoResult(stylizedImage="), this.stylizedImage, ")");
    }
}
