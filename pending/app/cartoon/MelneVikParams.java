/*
 * Immutable holder for one Bitmap; equals, hashCode and toString all derive from that image alone,
 * with equality decided by b0.a.a on the two images.
 */
package app.cartoon;

import android.graphics.Bitmap;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class MelneVikParams {
    public final Bitmap image;

    public MelneVikParams(Bitmap image) {
        b0.a.g(image, "image");
        this.image = image;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MelneVikParams)) {
            return false;
        }
        return b0.a.a(this.image, ((MelneVikParams) o).image);
    }

    public final int hashCode() {
        // Calls hashCode on image directly, so a null image would throw here.
        return this.image.hashCode();
    }

    public final String toString() {
        return p2_2.h(new StringBuilder("MelneVikParams(image="), this.image, ")");
    }
}
