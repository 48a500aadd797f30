// Stand-in for ML Kit's korean text recognizer options (com.google.mlkit:text-recognition-korean).
package com.google.mlkit.vision.text.korean;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class KoreanTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private KoreanTextRecognizerOptions() {
    }

    @Override
    public String getLanguageName() {
        return "korean";
    }

    /**
     * Unlike ML Kit's builder, this one has no setExecutor.
     */
    public static class Builder {
        public KoreanTextRecognizerOptions build() {
            return new KoreanTextRecognizerOptions();
        }
    }
}
