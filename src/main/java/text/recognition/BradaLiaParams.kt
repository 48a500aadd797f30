package text.recognition

import android.graphics.Bitmap

/**
 * A text recognition request as the handler parses it: the image, its rotation and the
 * language name (null falls back to Latin).
 */
data class BradaLiaParams(
    val image: Bitmap,
    val rotation: Int,
    val language: String?
)
