/*
 * Adjusts a bitmap's contrast and brightness with a color matrix, behind the BrightnessFacade
 * interface. applyBrightness checks both values against fixed ranges. It then either returns the
 * input bitmap as is or draws it through changeBitmapContrastBrightness into a new bitmap. load
 * and release only flip the flag that isLoaded reports. applyBrightness never reads that flag, so
 * it works whether or not load was called.
 */
package com.motorola.aiservices.brightness

import brightnessfacade.BrightnessFacade
import com.motorola.aiservices.brightness.model.BrightnessResult
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Log
import com.motorola.aiservices.core.log.Logger

class BrightnessSourceImpl : BrightnessFacade {

    /**
     * Records only load and release calls; no resource is held behind it.
     */
    private var isModelLoaded: Boolean = false

    companion object {
        private const val MIN_CONTRAST_LEVEL = 0
        private const val MAX_CONTRAST_LEVEL = 10

        private const val MIN_BRIGHTNESS_LEVEL = -255
        private const val MAX_BRIGHTNESS_LEVEL = 255
    }

    @Suppress("SameParameterValue")
    private fun changeBitmapContrastBrightness(bmp: Bitmap, contrast: Float, brightness: Float): Bitmap {
        // Each color channel becomes channel times contrast plus brightness, clamped to 0..255,
        // and alpha is kept; e.g. contrast 1.5 and brightness 10 map red 100 to 160, and contrast
        // 0 gives a flat value equal to brightness.
        val cm = ColorMatrix(floatArrayOf(
                contrast, 0f, 0f, 0f, brightness,
                0f, contrast, 0f, 0f, brightness,
                0f, 0f, contrast, 0f, brightness,
                0f, 0f, 0f, 1f, 0f))

        // Keeps the source pixel format, falling back to ARGB_8888 when the bitmap reports no
        // config.
        val config = bmp.config ?: Bitmap.Config.ARGB_8888
        val ret = Bitmap.createBitmap(bmp.width, bmp.height, config)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(cm)
        val canvas = Canvas(ret)
        // Drawing through the filtered paint writes the adjusted pixels into ret, so the caller's
        // bitmap is left unchanged.
        canvas.drawBitmap(bmp, 0F, 0F, paint)
        return ret
    }

    override fun applyBrightness(image: Bitmap, contrast: Float, brightness: Float): BrightnessResult {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "applyBrightness - contrast: $contrast, brightness: $brightness")
        }
        // Values outside the supported range leave the image unchanged
        return if (contrast < MIN_CONTRAST_LEVEL || contrast > MAX_CONTRAST_LEVEL ||
                brightness < MIN_BRIGHTNESS_LEVEL || brightness > MAX_BRIGHTNESS_LEVEL) {
            BrightnessResult(image)
        } else {
            // Range bounds are inclusive, so contrast 10 or brightness -255 is still applied.
            BrightnessResult(changeBitmapContrastBrightness(image, contrast, brightness))

        }
    }

    override fun isLoaded(): Boolean = isModelLoaded

    override suspend fun load() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "load")
        }
        isModelLoaded = true
    }

    override fun release() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "release")
        }
        isModelLoaded = false
    }
}
