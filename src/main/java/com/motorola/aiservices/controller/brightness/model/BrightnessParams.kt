package com.motorola.aiservices.controller.brightness.model

import android.graphics.Bitmap

/**
 * Data class representing brightness and contrast parameters.
 *
 * @property image The input bitmap image.
 * @property contrast The contrast level to apply.
 * @property brightness The brightness level to apply.
 */
data class BrightnessParams(
        val image: Bitmap,
        val contrast: Float,
        val brightness: Float
)
