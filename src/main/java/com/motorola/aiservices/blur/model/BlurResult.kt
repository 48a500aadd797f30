/*
 * Wraps one output bitmap in an immutable value type.
 */
package com.motorola.aiservices.blur.model

import android.graphics.Bitmap

data class BlurResult(val image: Bitmap)
