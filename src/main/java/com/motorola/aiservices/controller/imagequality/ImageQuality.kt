/*
 * Scores a bitmap's image quality, suspending, and returns one float.
 */
package com.motorola.aiservices.controller.imagequality

import android.graphics.Bitmap

interface ImageQuality {
    suspend fun performImageQuality(params: Bitmap): Float
}
