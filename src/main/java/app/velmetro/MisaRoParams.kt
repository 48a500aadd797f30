/*
 * Carries the content and reference bitmaps plus a model type string.
 */
package app.velmetro

import android.graphics.Bitmap

data class MisaRoParams(
    val contentImage: Bitmap,
    val referenceImage: Bitmap,
    val modelType: String
)
