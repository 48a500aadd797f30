// Stand-in for ML Kit text recognition's options type (com.google.mlkit:text-recognition): names
// the script a recognizer client is built for.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
    String getLanguageName();
}
