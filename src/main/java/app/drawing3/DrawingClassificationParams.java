/*
 * Pairs an image buffer with a requested output size and gives them value semantics.
 */
package app.drawing3;

import java.nio.ByteBuffer;

public final class DrawingClassificationParams {
    public final ByteBuffer image;
    public final int outputSize;

    public DrawingClassificationParams(ByteBuffer image, int outputSize) {
        this.image = image;
        this.outputSize = outputSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawingClassificationParams)) {
            return false;
        }
        DrawingClassificationParams drawingClassificationParams = (DrawingClassificationParams) obj;
        // Objects.equals treats two null images as equal; for buffers, ByteBuffer.equals compares
        // only the remaining bytes, so position and limit matter.
        if (!java.util.Objects.equals(this.image, drawingClassificationParams.image)) {
            return false;
        }
        return this.outputSize == drawingClassificationParams.outputSize;
    }

    @Override
    public final int hashCode() {
        // Image hash times 31 plus the size; ByteBuffer.hashCode also reads only the remaining
        // bytes, so advancing the buffer's position changes the hash, and a null image throws
        // NullPointerException here.
        return Integer.hashCode(this.outputSize) + (this.image.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DrawingClassificationParams(image=" + this.image + ", outputSize=" + this.outputSize + ")";
    }
}
