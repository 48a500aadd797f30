/*
 * Wraps the single non-null Bitmap produced by SeldeTecPredictor.applySeldeTec. Equality and
 * hashing delegate to that bitmap, and toString builds its text through a helper.
 */
package app.seldetec;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

/**
 * A data class representing a BW Art result.
 */
public final class SeldeTecResult {
    public final Bitmap image;

    public SeldeTecResult(Bitmap image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeldeTecResult)) {
            return false;
        }
        if (!java.util.Objects.equals(this.image, ((SeldeTecResult) o).image)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // No null guard is needed here, because the Kotlin parameter check in the constructor
        // throws on a null image.
        return this.image.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SeldeTecResult(image=");
        // appendBitmapAndString receives the builder with the prefix already in it, the bitmap,
        // and the closing parenthesis.
        return p2_2.appendBitmapAndString(sb, this.image, ")");
    }
}
