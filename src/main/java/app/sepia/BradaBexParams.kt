/*
 * Carries the bitmap and definition type for a BradaBex request.
 */
package app.sepia

import android.graphics.Bitmap

data class BradaBexParams(val image: Bitmap, val definitionType: DefinitionType2)
