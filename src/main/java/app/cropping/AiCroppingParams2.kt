/*
 * Holds the inputs for one cropping request. bitmap returns bmp itself.
 */
package app.cropping

import android.graphics.Bitmap

data class AiCroppingParams2(
    val bmp: Bitmap,
    val outputWidth: Int,
    val outputHeight: Int,
    val singlePage: Boolean,
    val resize: Boolean,
    val coordinatesAsMargin: Boolean,
    val returnAllBbs: Boolean
) {
    val bitmap: Bitmap get() = bmp

    /**
     * The printed class name is AiCroppingParams, without the 2, so log lines show that name.
     */
    override fun toString(): String =
        "AiCroppingParams(bmp=$bmp, outputWidth=$outputWidth, outputHeight=$outputHeight, singlePage=$singlePage, " +
            "resize=$resize, coordinatesAsMargin=$coordinatesAsMargin, returnAllBbs=$returnAllBbs)"
}
