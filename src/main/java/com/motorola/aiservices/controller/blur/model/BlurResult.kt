/*
 * Output of a blur operation, wrapping the resulting bitmap image.
 */
package com.motorola.aiservices.controller.blur.model

import android.graphics.Bitmap

data class BlurResult(
    val image: Bitmap
)
