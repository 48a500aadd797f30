/*
 * Wraps one image buffer for smile detection as a value object.
 */
package app.smile5;

import java.nio.ByteBuffer;

public final class SmileDetectionParams {
    public final ByteBuffer image;

    public SmileDetectionParams(ByteBuffer image) {
        this.image = image;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmileDetectionParams)) {
            return false;
        }
        // ByteBuffer equality looks only at the bytes between position and limit, so two buffers
        // over the same array with different positions can differ.
        return java.util.Objects.equals(this.image, ((SmileDetectionParams) obj).image);
    }

    @Override
    public final int hashCode() {
        return this.image.hashCode();
    }

    @Override
    public final String toString() {
        return "SmileDetectionParams(image=" + this.image + ")";
    }
}
