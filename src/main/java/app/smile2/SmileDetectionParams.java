/*
 * Holds one non-null ByteBuffer. Equality and hashing use ByteBuffer's own equals and hashCode,
 * which look only at the remaining bytes, so moving the buffer's position changes both the hash
 * and which params compare equal.
 */
package app.smile2;

import java.nio.ByteBuffer;

public final class SmileDetectionParams {

    public final ByteBuffer image;

    public SmileDetectionParams(final ByteBuffer image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SmileDetectionParams)) return false;
        SmileDetectionParams other = (SmileDetectionParams) o;
        return java.util.Objects.equals(this.image, other.image);
    }

    @Override
    public int hashCode() {
        return this.image.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SmileDetectionParams(image=");
        sb.append(this.image);
        sb.append(")");
        return sb.toString();
    }
}
