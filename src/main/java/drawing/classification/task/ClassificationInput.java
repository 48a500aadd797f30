/*
 * Carries the image buffer and output size that ClassificationTask hands to a
 * ClassificationPredictor, with value equality over both fields.
 */
package drawing.classification.task;

import java.nio.ByteBuffer;

public final class ClassificationInput {
    public final ByteBuffer image;
    public final int outputSize;

    public ClassificationInput(ByteBuffer image, int outputSize) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
        this.outputSize = outputSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassificationInput)) {
            // A DrawingClassificationParams with the same fields is never equal here, since the
            // type check fails.
            return false;
        }
        ClassificationInput other = (ClassificationInput) o;
        if (!java.util.Objects.equals(this.image, other.image)) {
            return false;
        }
        return outputSize == other.outputSize;
    }

    @Override
    public final int hashCode() {
        // The image hash times 31 plus outputSize: a hash of 2 and a size of 10 give 72.
        int i = image.hashCode() * 31;
        return Integer.hashCode(outputSize) + i;
    }

    @Override
    public final String toString() {
        return "DrawingClassificationParams(image=" + image + ", outputSize=" + outputSize + ")";
    }
}
