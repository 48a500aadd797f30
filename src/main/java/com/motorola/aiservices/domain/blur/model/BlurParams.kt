/*
 * Input for one blur request: the source bitmap and the blur level.
 */
package com.motorola.aiservices.domain.blur.model

import android.graphics.Bitmap

data class BlurParams(
    val image: Bitmap,
    val blurLevel: Float
)
