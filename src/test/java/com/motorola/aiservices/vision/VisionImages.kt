/*
 * Small helpers for vision tests: a bitmap of one colour, and an opaque grey of one level.
 */
package com.motorola.aiservices.vision

import android.graphics.Bitmap
import android.graphics.Color

fun solidBitmap(width: Int, height: Int, color: Int): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

fun grey(level: Int) = Color.rgb(level, level, level)
