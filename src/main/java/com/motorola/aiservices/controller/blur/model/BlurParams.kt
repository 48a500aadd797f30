/*
 * Parsed blur request holding the source bitmap and the requested blur level.
 */
package com.motorola.aiservices.controller.blur.model

import android.graphics.Bitmap

data class BlurParams(
    val image: Bitmap,
    val blurLevel: Float
)
