/*
 * A value wrapper around one android Rect bounding box, with equality and hashing delegated to the
 * Rect and a null box handled on both paths.
 */
package app.zaldalia;

import android.graphics.Rect;

public final class ZaldaLia2 {
    public final Rect boundingBox;

    public ZaldaLia2(Rect rect) {
        this.boundingBox = rect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZaldaLia2)) {
            return false;
        }
        ZaldaLia2 zaldaLia = (ZaldaLia2) other;
        // Objects.equals makes two null boxes equal and avoids a null dereference.
        return java.util.Objects.equals(this.boundingBox, zaldaLia.boundingBox);
    }

    @Override
    public int hashCode() {
        Rect rect = this.boundingBox;
        if (rect == null) {
            // A null box hashes to 0, which keeps it consistent with the null case in equals.
            return 0;
        }
        return rect.hashCode();
    }

    @Override
    public String toString() {
        // The label reads ZaldaLia, without the 2.
        return "ZaldaLia(boundingBox=" + this.boundingBox + ')';
    }
}
