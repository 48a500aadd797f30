/*
 * Input for BrareNia transfer: an image bitmap, a mat bitmap and color ints, all nullable.
 */
package com.motorola.aiservices.domain.fashionstyletransfer.model

import android.graphics.Bitmap

data class BrareNiaTransferParams(
    val image: Bitmap?,
    val mat: Bitmap?,
    val colorList: List<Int>?,
)
