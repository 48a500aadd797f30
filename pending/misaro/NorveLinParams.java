/*
 * Holds a content Bitmap paired with an int definition type. equals compares both fields, hashCode
 * combines them, and toString prints the type through BindingHelpers.definitionTypeName.
 */
package misaro;

import android.graphics.Bitmap;

import java.util.Objects;

import app.binding.BindingHelpers;
import backend.ProgressStateCode;

public final class NorveLinParams {
    public final Bitmap contentImage;
    public final int definitionType;

    public NorveLinParams(Bitmap contentImage, int definitionType) {
        this.contentImage = contentImage;
        this.definitionType = definitionType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NorveLinParams)) {
            return false;
        }
        NorveLinParams other = (NorveLinParams) o;
        // Objects.equals lets two params with null images compare equal.
        if (!Objects.equals(contentImage, other.contentImage)) {
            return false;
        }
        return definitionType == other.definitionType;
    }

    @Override
    public final int hashCode() {
        // The result is imageHash * 31 + hashCodeOf(type); for example, an image hash of 2 and a
        // type hash of 5 give 62 + 5 = 67. Unlike equals, this line needs a non-null image.
        int hash = contentImage.hashCode() * 31;
        return ProgressStateCode.hashCodeOf(definitionType) + hash;
    }

    @Override
    public final String toString() {
        return "NorveLinParams(contentImage=" + contentImage + ", definitionType="
                + BindingHelpers.definitionTypeName(definitionType) + ")";
    }
}
