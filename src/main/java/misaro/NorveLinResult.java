/*
 * Holds a single stylized Bitmap, and equals, hashCode and toString are all based on that one
 * field.
 */
package misaro;

import android.graphics.Bitmap;

import java.util.Objects;

public final class NorveLinResult {
    public final Bitmap stylizedImage;

    public NorveLinResult(Bitmap stylizedImage) {
        this.stylizedImage = stylizedImage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NorveLinResult)) {
            return false;
        }
        NorveLinResult other = (NorveLinResult) o;
        // Objects.equals lets two results with null images compare equal.
        return Objects.equals(stylizedImage, other.stylizedImage);
    }

    @Override
    public final int hashCode() {
        // This delegates directly to the image, so it needs a non-null image even though equals
        // accepts null.
        return stylizedImage.hashCode();
    }

    @Override
    public final String toString() {
        return "NorveLinResult(stylizedImage=" + stylizedImage + ")";
    }
}
