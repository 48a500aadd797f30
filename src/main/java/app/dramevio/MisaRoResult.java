/*
 * Wraps the output bitmap of a MisaRo run as a value type whose equality and hash delegate to that
 * single bitmap.
 */
package app.dramevio;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

import java.util.Objects;

public final class MisaRoResult {
    public final Bitmap stylizedImage;

    public MisaRoResult(Bitmap stylizedImage) {
        this.stylizedImage = stylizedImage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MisaRoResult)) {
            return false;
        }
        return Objects.equals(this.stylizedImage, ((MisaRoResult) obj).stylizedImage);
    }

    @Override
    public final int hashCode() {
        // Needs a non-null stylizedImage; equals alone tolerates null because it uses
        // Objects.equals.
        return this.stylizedImage.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MisaRoResult(stylizedImage=");
        return p2_2.appendBitmapAndString(builder, this.stylizedImage, ")");
    }
}
