/*
 * Holds an optional bitmap, four padding amounts and a rotation flag, all mutable.
 */
package image

import android.graphics.Bitmap

data class PaddedBitmap(
    var img: Bitmap? = null,
    var top: Int = 0,
    var bottom: Int = 0,
    var left: Int = 0,
    var right: Int = 0,
    var shouldRotate: Boolean = false
)
