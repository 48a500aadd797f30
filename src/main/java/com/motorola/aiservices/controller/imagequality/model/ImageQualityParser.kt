/*
 * Pulls the Bitmap out of a request Bundle, throwing IllegalArgumentException when none is stored
 * under its key.
 */
package com.motorola.aiservices.controller.imagequality.model

import android.graphics.Bitmap
import android.os.Bundle

class ImageQualityParser {

    fun parse(imageQualityBundle: Bundle): Bitmap {
        // Assigned before reading so unparcelling uses this app's class loader.
        imageQualityBundle.classLoader = ImageQualityParser::class.java.classLoader
        val bitmap = imageQualityBundle.getParcelable(BITMAP_KEY, Bitmap::class.java)
        return bitmap ?: throw IllegalArgumentException("Invalid Bitmap parameter")
    }

    private companion object {
        private const val BITMAP_KEY = "bitmap"
    }
}
