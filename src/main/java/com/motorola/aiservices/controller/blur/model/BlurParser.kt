/*
 * Extracts a blur request from a Bundle under fixed keys, requiring an image bitmap and reading
 * the blur level.
 */
package com.motorola.aiservices.controller.blur.model

import android.graphics.Bitmap
import android.os.Bundle

class BlurParser {

    companion object {
        private const val IMAGE_KEY = "image"
        private const val BLUR_LEVEL_KEY = "blur_level"
    }

    fun parse(blurBundle: Bundle): BlurParams {
        blurBundle.classLoader = BlurParser::class.java.classLoader
        val parcelable = blurBundle.getParcelable<Bitmap>(IMAGE_KEY) ?: throw IllegalArgumentException("Invalid image parameter")
        // A missing blur level yields 0f rather than an error.
        val blurLevel = blurBundle.getFloat(BLUR_LEVEL_KEY)
        return BlurParams(parcelable, blurLevel)
    }
}
