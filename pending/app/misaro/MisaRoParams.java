/*
 * Value object carrying the content and reference bitmaps plus a model type string for
 * MisaRoWorker, with equals, hashCode and toString built from all three fields.
 */
package app.misaro;

import android.graphics.Bitmap;
import functions.util.Utils;

/**
 * Input for MisaRoWorker; modelType takes part in equality and hashing, but the worker
 * reads only the two images.
 */
public final class MisaRoParams {
    public final Bitmap contentImage;
    public final Bitmap referenceImage;
    public final String modelType;

    public MisaRoParams(Bitmap contentImage, Bitmap referenceImage, String modelType) {
        b0.a.g(contentImage, "contentImage");
        b0.a.g(referenceImage, "referenceImage");
        b0.a.g(modelType, "modelType");
        this.contentImage = contentImage;
        this.referenceImage = referenceImage;
        this.modelType = modelType;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MisaRoParams)) {
            return false;
        }
        MisaRoParams other = (MisaRoParams) o;
        // Fields are compared in declaration order and the chain stops at the first mismatch, so
        // all three must match for equality.
        return b0.a.a(this.contentImage, other.contentImage) &&
                b0.a.a(this.referenceImage, other.referenceImage) &&
                b0.a.a(this.modelType, other.modelType);
    }

    public final int hashCode() {
        // Equals contentHash*961 + referenceHash*31 + modelTypeHash with silent int overflow; for
        // hashes 1, 2 and 3 it gives (2 + 1*31)*31 + 3 = 1026.
        return this.modelType.hashCode() +
                ((this.referenceImage.hashCode() + (this.contentImage.hashCode() * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MisaRoParams(contentImage=");
        sb.append(this.contentImage);
        sb.append(", referenceImage=");
        sb.append(this.referenceImage);
        sb.append(", modelType=");
        return Utils.appendTwoStrings(sb, this.modelType, ")");
    }
}
