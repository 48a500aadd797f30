/*
 * Wraps the image buffer for a scene detection call; equality, hashing and text form are all based
 * on that one buffer.
 */
package app.velnono;

import java.nio.ByteBuffer;

/**
 * Carries the image payload required for scene detection.
 */
public final class VelnoNoParams {
    public final ByteBuffer image;

    public VelnoNoParams(ByteBuffer image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VelnoNoParams)) {
            return false;
        }
        VelnoNoParams that = (VelnoNoParams) other;
        // ByteBuffer equality compares the remaining bytes from position to limit, so the result
        // can change as a buffer's position moves; hashCode depends on the same bytes.
        return java.util.Objects.equals(this.image, that.image);
    }

    @Override
    public final int hashCode() {
        return this.image.hashCode();
    }

    @Override
    public final String toString() {
        return "VelnoNoParams(image=" + this.image + ")";
    }
}
