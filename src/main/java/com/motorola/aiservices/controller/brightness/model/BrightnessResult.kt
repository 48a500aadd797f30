package com.motorola.aiservices.controller.brightness.model

import android.graphics.Bitmap

/**
 * Data class representing the result of a brightness adjustment operation.
 *
 * @property image The output bitmap image after brightness adjustment.
 */
data class BrightnessResult(
        val image: Bitmap
)
