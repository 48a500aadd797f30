package text.recognition

import android.graphics.Bitmap

/**
 * Parameters for recognizing text in an image.
 */
data class BradaLiaParams(
    val image: Bitmap,
    val rotation: Int,
    val language: String?,
) {
    override fun toString(): String =
        "MlBradaLiaParams(image=$image, rotation=$rotation, language=$language)"
}
