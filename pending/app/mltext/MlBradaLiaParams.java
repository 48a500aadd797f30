/*
 * Holds an image, a rotation and an optional language, and compares them by value. Two instances
 * are equal only when all three fields match. hashCode and toString are built from the same three
 * fields in the same order, so they stay consistent with equals.
 */
package app.mltext;

import android.graphics.Bitmap;

import functions.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class MlBradaLiaParams {
    public final Bitmap image;
    public final int rotation;
    public final String language;

    public MlBradaLiaParams(Bitmap image, String language, int rotation) {
        this.image = image;
        this.rotation = rotation;
        this.language = language;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MlBradaLiaParams)) {
            return false;
        }
        MlBradaLiaParams other = (MlBradaLiaParams) obj;
        Bitmap bitmap = other.image;
        if (!Intrinsics.areEqual(this.image, bitmap)) {
            return false;
        }
        if (this.rotation != other.rotation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, other.language)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The image hash times 31 seeds the hash, and Utils.hashStep then combines it with the
        // rotation. The language hash is added last and counts as 0 when the language is null, so
        // instances without a language still hash.
        int i = this.image.hashCode() * 31;
        int hash = Utils.hashStep(this.rotation, i, 31);
        String str = this.language;
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MlBradaLiaParams(image=");
        builder.append(this.image);
        builder.append(", rotation=");
        builder.append(this.rotation);
        builder.append(", language=");
        return Utils.appendAndFinish(builder, this.language, ")");
    }
}
