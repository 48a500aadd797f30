package app.ixnolix

import android.graphics.Bitmap

/**
 * Output bitmap; it may be the input image when processing yields nothing.
 */
data class IxnoLixResult(
    val image: Bitmap
)
