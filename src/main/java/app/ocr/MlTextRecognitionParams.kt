package app.ocr

import android.graphics.Bitmap

/**
 * Input for one recognition run: the bitmap, its rotation, and the language.
 */
data class MlTextRecognitionParams(
    val image: Bitmap,
    val rotation: Int,
    val language: RecognitionLanguage)
