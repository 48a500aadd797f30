// Stand-in for ML Kit's chinese text recognizer options (com.google.mlkit:text-recognition-chinese).
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private ChineseTextRecognizerOptions() {
    }

    @Override
    public String getLanguageName() {
        return "chinese";
    }

    /**
     * Unlike ML Kit's builder, this one has no setExecutor.
     */
    public static class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
