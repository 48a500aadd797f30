/*
 * Output of object extraction, made of a mask bitmap and the masked-object bitmap.
 */
package com.motorola.aiservices.domain.objectextraction.model

import android.graphics.Bitmap

data class ObjectExtractionResult(
    val maskBitmap: Bitmap,
    val maskedObjectBitmap: Bitmap
)
