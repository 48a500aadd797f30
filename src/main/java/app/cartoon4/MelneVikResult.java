/*
 * Value holder for one Bitmap, checked non-null at construction, so hashCode can call the image
 * directly. Equality compares images with Objects.equals, and toString appends the image through
 * p2_2.appendBitmapAndString, closing with ")".
 */
package app.cartoon4;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class MelneVikResult {

    public final Bitmap image;

    public MelneVikResult(final Bitmap image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MelneVikResult)) {
            return false;
        }

        MelneVikResult that = (MelneVikResult) other;
        return java.util.Objects.equals(this.image, that.image);
    }

    @Override
    public int hashCode() {
        return this.image.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MelneVikResult(image=");
        return p2_2.appendBitmapAndString(builder, this.image, ")");
    }
}
