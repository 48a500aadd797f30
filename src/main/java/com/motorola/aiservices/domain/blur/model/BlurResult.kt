/*
 * Output of a blur request, holding the bitmap the model returns.
 */
package com.motorola.aiservices.domain.blur.model

import android.graphics.Bitmap

data class BlurResult(
    val image: Bitmap // Blurred image
)
