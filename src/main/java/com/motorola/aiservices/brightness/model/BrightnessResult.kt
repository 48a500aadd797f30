/*
 * Wraps the bitmap returned by applyBrightness in a value object.
 */
package com.motorola.aiservices.brightness.model

import android.graphics.Bitmap

data class BrightnessResult(val image: Bitmap)
