/*
 * Carries the bitmap produced by a BradaBex request.
 */
package app.sepia

import android.graphics.Bitmap

data class BradaBexResult(val image: Bitmap)
