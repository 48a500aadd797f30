// Stand-in for ML Kit's japanese text recognizer options (com.google.mlkit:text-recognition-japanese).
package com.google.mlkit.vision.text.japanese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class JapaneseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private JapaneseTextRecognizerOptions() {
    }

    @Override
    public String getLanguageName() {
        return "japanese";
    }

    /**
     * Unlike ML Kit's builder, this one has no setExecutor.
     */
    public static class Builder {
        public JapaneseTextRecognizerOptions build() {
            return new JapaneseTextRecognizerOptions();
        }
    }
}
