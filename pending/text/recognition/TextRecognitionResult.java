/*
 * Value object for a text recognition outcome: full text, a list of text blocks and a status code.
 * Equality, hashing and text output all cover these three fields.
 */
package text.recognition;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

import backend.ProgressStateCode;

import functions.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class TextRecognitionResult {

    public final String text;
    public final List textBlocks;
    public final int status;

    public TextRecognitionResult(String text, ArrayList textBlocks, int status) {
        // The status goes through Utils.requireNonZero before any field is assigned.
        Utils.requireNonZero(status, "status");
        this.text = text;
        this.textBlocks = textBlocks;
        this.status = status;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextRecognitionResult)) {
            return false;
        }
        TextRecognitionResult textRecognitionResult = (TextRecognitionResult) obj;
        // Status is compared as a plain int, while the text and the block list go through b0.a.a.
        return b0.a.a(this.text, textRecognitionResult.text) && b0.a.a(this.textBlocks, textRecognitionResult.textBlocks) && this.status == textRecognitionResult.status;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes (textHash*31 + blocksHash)*31 + ProgressStateCode.hashOf(status), counting null
        // text or blocks as 0. With both null the result is just the status hash.
        return ProgressStateCode.hashOf(this.status) + (((this.textBlocks == null ? 0 : this.textBlocks.hashCode()) + ((this.text == null ? 0 : this.text.hashCode()) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The label reads MlTextRecognitionResult, and p2_2.u renders the status.
        return "MlTextRecognitionResult(text=" + this.text + ", textBlocks=" + this.textBlocks + ", status=" + p2_2.u(this.status) + ")";
    }
}
