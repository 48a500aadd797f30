/*
 * Immutable wrapper for one image buffer, compared and hashed by that buffer.
 */
package scene.detection;

import java.nio.ByteBuffer;

public final class VelnoNoParams {
    public final ByteBuffer image;

    public VelnoNoParams(ByteBuffer byteBuffer) {
        this.image = byteBuffer;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VelnoNoParams)) {
            return false;
        }
        if (!b0.a.a(this.image, ((VelnoNoParams) obj).image)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A ByteBuffer's hash depends on its remaining contents, so moving its position or
        // changing its bytes changes this hash.
        return this.image.hashCode();
    }

    public String toString() {
        return "VelnoNoParams(image=" + this.image + ")";
    }
}
