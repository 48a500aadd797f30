/*
 * Input for object extraction, made of the source bitmap and a binarize flag.
 */
package com.motorola.aiservices.domain.objectextraction.model

import android.graphics.Bitmap

data class ObjectExtractionParams(
    val bmp: Bitmap,
    val binarize: Boolean
)
