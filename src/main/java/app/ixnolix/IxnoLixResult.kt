package app.ixnolix

import android.graphics.Bitmap

/**
 * The B&W regular image, or the unchanged input when the model gave nothing.
 */
data class IxnoLixResult(val image: Bitmap)
