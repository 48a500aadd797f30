/*
 * Value holder for a super-resolution input bitmap, with equality and hashing based only on that
 * bitmap.
 */
package superresolution2;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class SuperResolutionParams {
    public final Bitmap bitmap;

    public SuperResolutionParams(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuperResolutionParams)) {
            return false;
        }
        SuperResolutionParams superResolutionParams = (SuperResolutionParams) obj;
        // Objects.equals lets two instances holding null bitmaps compare equal.
        return java.util.Objects.equals(this.bitmap, superResolutionParams.bitmap);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences the bitmap, so a null bitmap throws
        // NullPointerException here.
        return this.bitmap.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SuperResolutionParams(input=");
        // The text starts with "SuperResolutionParams(input=", and p2_2.appendBitmapAndString
        // appends the bitmap and the closing parenthesis.
        return p2_2.appendBitmapAndString(sb, this.bitmap, ")");
    }
}
