/*
 * Output of BrareNia transfer: a list of mat bitmaps, one mat and color ints, all nullable.
 */
package com.motorola.aiservices.domain.fashionstyletransfer.model

import android.graphics.Bitmap

data class BrareNiaTransferResult(
    val matList: List<Bitmap>?,
    val mat: Bitmap?,
    val colorList: List<Int>?,
)
