/*
 * Turns an incoming Bundle into BrightnessParams by reading the bitmap under the image key and two
 * floats for contrast and brightness.
 */
package com.motorola.aiservices.controller.brightness.model

import android.graphics.Bitmap
import android.os.Bundle

class BrightnessParser {

    fun parse(brightnessBundle: Bundle): BrightnessParams {
        // Setting this class's loader before any read lets getParcelable unmarshal the Bitmap.
        brightnessBundle.classLoader = BrightnessParser::class.java.classLoader

        // A missing or null image fails fast with IllegalArgumentException, while absent float
        // keys read as 0.0f.
        val image: Bitmap = brightnessBundle.getParcelable(IMAGE_KEY)
                ?: throw IllegalArgumentException("Invalid image parameter")

        val contrastLevel = brightnessBundle.getFloat(CONTRAST_LEVEL_KEY)
        val brightnessLevel = brightnessBundle.getFloat(BRIGHTNESS_LEVEL_KEY)

        return BrightnessParams(image, contrastLevel, brightnessLevel)
    }

    private companion object {
        private const val IMAGE_KEY = "image"
        private const val CONTRAST_LEVEL_KEY = "contrast_level"
        private const val BRIGHTNESS_LEVEL_KEY = "brightness_level"
    }
}
