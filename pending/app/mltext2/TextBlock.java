/*
 * Value object for one recognized block of text: its text, bounding Rect, corner point list and
 * list of lines. equals, hashCode and toString are all derived from these four fields.
 */
package app.mltext2;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class TextBlock {
    public final String text;
    public final Rect boundingBox;
    public final List cornerPoints;
    public final List textLines;
    /**
     * Stores the lists as passed, without copying, so later changes made through the caller's
     * references show up in equals and hashCode.
     */
    public TextBlock(String str, Rect rect, List list, ArrayList arrayList) {
        this.text = str;
        this.boundingBox = rect;
        this.cornerPoints = list;
        this.textLines = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextBlock)) {
            return false;
        }
        TextBlock textBlock = (TextBlock) obj;
        // Fields are compared in the same order hashCode mixes them, and the first mismatch
        // returns false.
        if (!b0.a.a(this.text, textBlock.text)) {
            return false;
        }
        if (!b0.a.a(this.boundingBox, textBlock.boundingBox)) {
            return false;
        }
        if (!b0.a.a(this.cornerPoints, textBlock.cornerPoints)) {
            return false;
        }
        if (!b0.a.a(this.textLines, textBlock.textLines)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.text;
        // A null field contributes 0, and each running total is multiplied by 31 before the next
        // field is added, so the text hash ends up weighted by 31 cubed.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Rect rect = this.boundingBox;
        int hashCode2 = (hashCode + (rect == null ? 0 : rect.hashCode())) * 31;
        List list = this.cornerPoints;
        int hashCode3 = (hashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        List list2 = this.textLines;
        return hashCode3 + (list2 != null ? list2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label reads MlTextBlock, not the class name.
        return "MlTextBlock(text=" + this.text + ", boundingBox=" + this.boundingBox + ", cornerPoints=" + this.cornerPoints + ", textLines=" + this.textLines + ")";
    }
}
