/*
 * Holds a Context and the recognizer name supplied by TextRecognizerProvider, plus a detector
 * delegate.
 */
package text.bundled;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.hm;

import vision.text.TextDetector;

public final class TextRecognizerImpl extends hm {

    public final Context context;
    public final String modelName;
    /**
     * Starts null, because the constructor does not set it.
     */
    public TextDetector delegate;

    public TextRecognizerImpl(Context context, String modelName) {
        this.context = context;
        this.modelName = modelName;
    }
}
