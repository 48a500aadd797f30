package calvotra

import android.graphics.Bitmap

/**
 * Output of the MelneVik step, carrying only the produced Bitmap.
 */
data class MelneVikResult2 (
    val image: Bitmap
)
