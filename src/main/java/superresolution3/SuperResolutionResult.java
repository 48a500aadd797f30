/*
 * Immutable result holding the output bitmap, which the processor sets to the unchanged input when
 * no model produced one. It is compared and hashed by that bitmap.
 */
package superresolution3;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class SuperResolutionResult {
    public final Bitmap output;

    public SuperResolutionResult(Bitmap bitmap) {
        // A null output is rejected at once, which keeps hashCode from failing later.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "output");
        this.output = bitmap;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuperResolutionResult)) {
            return false;
        }
        if (!java.util.Objects.equals(this.output, ((SuperResolutionResult) obj).output)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashing only the output keeps the hash consistent with equals, which also compares only
        // the output.
        return this.output.hashCode();
    }

    public String toString() {
        return p2_2.appendBitmapAndString(new StringBuilder("SuperResolutionResult(output="), this.output, ")");
    }
}
