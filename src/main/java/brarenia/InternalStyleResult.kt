package brarenia

import android.graphics.Bitmap

data class InternalStyleResult(
    val matList: List<Bitmap>?,
    val mat: Bitmap?,
    val colorList: List<Int>?
) {
    /**
     * Log text uses the public name BrareNiaTransferResult.
     */
    override fun toString(): String =
        "BrareNiaTransferResult(matList=$matList, mat=$mat, colorList=$colorList)"
}
