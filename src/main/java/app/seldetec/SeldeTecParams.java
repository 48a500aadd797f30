/*
 * Pairs the Bitmap to process with a DefinitionType. Equality compares the bitmaps with
 * Objects.equals and the enum values by identity.
 */
package app.seldetec;

import android.graphics.Bitmap;

public final class SeldeTecParams {
    public final Bitmap image;
    public final DefinitionType definitionType;

    public SeldeTecParams(Bitmap image, DefinitionType definitionType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
        // Only image is checked, but definitionType must also be non-null before hashCode is
        // called, because hashCode dereferences it.
        this.definitionType = definitionType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeldeTecParams)) {
            return false;
        }
        SeldeTecParams other = (SeldeTecParams) o;
        if (!java.util.Objects.equals(this.image, other.image)) {
            return false;
        }
        if (this.definitionType != other.definitionType) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The image hash is multiplied by 31 and the enum hash is added, the same scheme the other
        // data classes here use.
        return this.definitionType.hashCode() + this.image.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "SeldeTecParams(image=" + this.image + ", definitionType=" + this.definitionType + ")";
    }
}
