package calvotra

import android.graphics.Bitmap

/**
 * Input for the MelneVik step: a single Bitmap and no other settings.
 */
data class MelneVikParams2 (
    val image: Bitmap
)
