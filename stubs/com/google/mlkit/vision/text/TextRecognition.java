// Stand-in for ML Kit's TextRecognition entry point (com.google.mlkit:text-recognition): the
// detector runs only on Android; getClient hands out the JVM recognizer of TextRecognizer.
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer(options);
    }
}
