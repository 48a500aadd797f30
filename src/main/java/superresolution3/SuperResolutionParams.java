/*
 * Immutable request holding the single input bitmap, compared and hashed by that bitmap.
 */
package superresolution3;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class SuperResolutionParams {
    public final Bitmap input;

    public SuperResolutionParams(Bitmap bitmap) {
        // A null bitmap fails here with an exception, which keeps hashCode and the processor's
        // fallback free of null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "input");
        this.input = bitmap;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuperResolutionParams)) {
            return false;
        }
        if (!java.util.Objects.equals(this.input, ((SuperResolutionParams) obj).input)) {
            return false;
        }
        return true;
    }

    /**
     * Equal requests share a hash because both equality and hash depend only on input.
     */
    public int hashCode() {
        return this.input.hashCode();
    }

    public String toString() {
        return p2_2.appendBitmapAndString(new StringBuilder("SuperResolutionParams(input="), this.input, ")");
    }
}
