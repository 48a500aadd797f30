package brarenia

import android.graphics.Bitmap

data class InternalStyleParams(
    val image: Bitmap?,
    val mat: Bitmap?,
    val colorList: List<Int>?
) {
    /**
     * Log text uses the public name BrareNiaTransferParams.
     */
    override fun toString(): String =
        "BrareNiaTransferParams(image=$image, mat=$mat, colorList=$colorList)"
}
