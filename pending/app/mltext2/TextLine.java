/*
 * Value object for one recognized line of text with its bounding Rect and corner point list.
 * Equality, hashing and the string form all use these three fields.
 */
package app.mltext2;

import android.graphics.Rect;

import java.util.List;

public final class TextLine {
    public final String text;
    public final Rect boundingBox;
    public final List cornerPoints;

    /**
     * References are kept as given, and any of them may be null, because hashCode maps a null
     * field to 0.
     */
    public TextLine(String str, Rect rect, List list) {
        this.text = str;
        this.boundingBox = rect;
        this.cornerPoints = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextLine)) {
            return false;
        }
        TextLine textLine = (TextLine) obj;
        if (!b0.a.a(this.text, textLine.text)) {
            return false;
        }
        if (!b0.a.a(this.boundingBox, textLine.boundingBox)) {
            return false;
        }
        if (!b0.a.a(this.cornerPoints, textLine.cornerPoints)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.text;
        // For example, text hash t, rect hash r and list hash c give (t*31 + r)*31 + c, which
        // equals t*961 + r*31 + c.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Rect rect = this.boundingBox;
        int hashCode2 = (hashCode + (rect == null ? 0 : rect.hashCode())) * 31;
        List list = this.cornerPoints;
        return hashCode2 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label reads MlTextLine, not the class name.
        return "MlTextLine(text=" + this.text + ", boundingBox=" + this.boundingBox + ", cornerPoints=" + this.cornerPoints + ")";
    }
}
