/*
 * Bundles a nullable bitmap, four mutable edge offsets defaulting to zero, and a rotate flag.
 */
package com.motorola.aiservices.misaro.model

import android.graphics.Bitmap

data class PaddedBitmap(
    var img: Bitmap? = null,
    var top: Int = 0,
    var bottom: Int = 0,
    var left: Int = 0,
    var right: Int = 0,
    var shouldRotate: Boolean = false
)
