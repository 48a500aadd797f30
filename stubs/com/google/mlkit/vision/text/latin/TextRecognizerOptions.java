// Stand-in for ML Kit's Latin text recognizer options (com.google.mlkit:text-recognition).
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    /**
     * Unlike ML Kit's class, this has no Builder.
     */
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }

    @Override
    public String getLanguageName() {
        return "latin";
    }
}
