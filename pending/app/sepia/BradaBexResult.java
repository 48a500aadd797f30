/*
 * Wraps the output Bitmap of a BradaBexEngine run. Equality, hash and string form all delegate to
 * that image.
 */
package app.sepia;

import android.graphics.Bitmap;

import runtime.Intrinsics;

public final class BradaBexResult {
    public final Bitmap image;

    /**
     * Because a null image is rejected here, hashCode can call image.hashCode() directly.
     * SepiaProcessor also builds one from the input image when it has no engine result.
     */
    public BradaBexResult(Bitmap image) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BradaBexResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.image, ((BradaBexResult) obj).image);
    }

    public final int hashCode() {
        return this.image.hashCode();
    }

    public final String toString() {
        Bitmap bitmap = this.image;
        StringBuilder sb = new StringBuilder("BradaBexResult(image=");
        sb.append(bitmap);
        sb.append(")");
        return sb.toString();
    }
}
