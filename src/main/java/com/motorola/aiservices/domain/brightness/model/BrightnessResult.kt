/*
 * Output of a brightness request, wrapping the adjusted bitmap.
 */
package com.motorola.aiservices.domain.brightness.model

import android.graphics.Bitmap

data class BrightnessResult(
    val image: Bitmap  // Adjusted image
)
