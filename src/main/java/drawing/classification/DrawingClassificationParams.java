/*
 * Immutable value holder that pairs an image buffer with an output size; equality, hashing and
 * text are built from both fields.
 */
package drawing.classification;

import java.nio.ByteBuffer;

public final class DrawingClassificationParams {
    public final ByteBuffer image;
    public final int outputSize;

    public DrawingClassificationParams(ByteBuffer image, int outputSize) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
        this.outputSize = outputSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawingClassificationParams)) {
            return false;
        }
        DrawingClassificationParams other = (DrawingClassificationParams) o;
        // ByteBuffer equality compares the remaining bytes, so buffers with equal remaining
        // content match whatever their capacity.
        if (!java.util.Objects.equals(this.image, other.image)) {
            return false;
        }
        return outputSize == other.outputSize;
    }

    @Override
    public final int hashCode() {
        // An image hash of 2 and an outputSize of 10 give 2 * 31 + 10 = 72; changing the buffer's
        // contents or position changes this hash.
        int i = image.hashCode() * 31;
        return Integer.hashCode(outputSize) + i;
    }

    @Override
    public final String toString() {
        return "DrawingClassificationParams(image=" + image + ", outputSize=" + outputSize + ")";
    }
}
