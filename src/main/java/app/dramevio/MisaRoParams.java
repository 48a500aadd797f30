/*
 * Bundles the inputs for one MisaRo run, a content bitmap, a reference bitmap and a model type
 * name, as a value whose equality, hash and string form cover all three fields. Two instances are
 * equal only when each bitmap is equal by its own equals method and the model type strings match.
 */
package app.dramevio;

import android.graphics.Bitmap;

import functions.util.Utils;

import java.util.Objects;

public final class MisaRoParams {
    public final Bitmap contentImage;
    public final String modelType;
    public final Bitmap referenceImage;

    public MisaRoParams(Bitmap contentImage, Bitmap referenceImage, String modelType) {
        this.contentImage = contentImage;
        this.referenceImage = referenceImage;
        this.modelType = modelType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MisaRoParams)) {
            return false;
        }
        MisaRoParams misaRoParams = (MisaRoParams) obj;
        if (!Objects.equals(this.contentImage, misaRoParams.contentImage)) {
            return false;
        }
        if (!Objects.equals(this.referenceImage, misaRoParams.referenceImage)) {
            return false;
        }
        return Objects.equals(this.modelType, misaRoParams.modelType);
    }

    @Override
    public final int hashCode() {
        // Expands to contentImage.hashCode() * 961 + referenceImage.hashCode() * 31 +
        // modelType.hashCode(), following field order. All three fields must be non-null or this
        // throws NullPointerException, whereas equals tolerates nulls.
        return this.modelType.hashCode() + ((this.referenceImage.hashCode() + (this.contentImage.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MisaRoParams(contentImage=");
        builder.append(this.contentImage);
        builder.append(", referenceImage=");
        builder.append(this.referenceImage);
        builder.append(", modelType=");
        return Utils.appendTwoStrings(builder, this.modelType, ")");
    }
}
