/*
 * Holds the single stylized bitmap returned as the result.
 */
package app.velmetro

import android.graphics.Bitmap

data class MisaRoResult(
    val stylizedImage: Bitmap
)
