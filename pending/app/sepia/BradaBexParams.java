/*
 * Value object pairing a Bitmap with a SepiaDefinition. It compares the image by equality and the
 * definition by identity.
 */
package app.sepia;

import android.graphics.Bitmap;

import runtime.Intrinsics;

/**
 * Input for BradaBexEngine. Only the image is null-checked.
 */
public final class BradaBexParams {
    public final Bitmap image;
    /**
     * Left unchecked and may be null. hashCode maps null to 0, and equals treats two nulls as
     * equal.
     */
    public final SepiaDefinition definitionType;

    public BradaBexParams(Bitmap image, SepiaDefinition definitionType) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
        this.definitionType = definitionType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BradaBexParams)) {
            return false;
        }
        BradaBexParams bradaBexParams = (BradaBexParams) obj;
        // Enum constants are singletons, so == is enough for the definition.
        return Intrinsics.areEqual(this.image, bradaBexParams.image) && this.definitionType == bradaBexParams.definitionType;
    }

    public final int hashCode() {
        // Image hash times 31 plus the definition hash. For example, a null definition leaves just
        // 31 times the image hash.
        return (this.definitionType == null ? 0 : this.definitionType.hashCode()) + (this.image.hashCode() * 31);
    }

    public final String toString() {
        Bitmap bitmap = this.image;
        SepiaDefinition sepiaDefinition = this.definitionType;
        return "BradaBexParams(image=" + bitmap + ", definitionType=" + sepiaDefinition + ")";
    }
}
