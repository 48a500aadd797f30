/*
 * Value holder for one Bitmap. Equality compares images with Objects.equals, and toString goes
 * through p2_2.appendBitmapAndString.
 */
package app.cartoon4;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class MelneVikParams {

    public final Bitmap image;

    public MelneVikParams(final Bitmap bitmap) {
        this.image = bitmap;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MelneVikParams)) {
            return false;
        }

        MelneVikParams that = (MelneVikParams) other;
        return java.util.Objects.equals(this.image, that.image);
    }

    @Override
    public int hashCode() {
        // The constructor accepts a null image and equals handles it, but this call throws
        // NullPointerException on a null image.
        return this.image.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MelneVikParams(image=");
        return p2_2.appendBitmapAndString(builder, this.image, ")");
    }
}
