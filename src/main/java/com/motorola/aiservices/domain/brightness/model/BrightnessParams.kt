/*
 * Input for one brightness request: the source bitmap plus contrast and brightness values.
 */
package com.motorola.aiservices.domain.brightness.model

import android.graphics.Bitmap

data class BrightnessParams(
    val image: Bitmap,
    val contrast: Float,
    val brightness: Float
)
