package com.motorola.aiservices.superresolution

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import app.models.config.FeatureType
import app.tflite.TfLiteModelSource
import com.motorola.aiservices.core.log.Logger
import superresolution3.SuperResolutionModel
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The super resolution module's model. The image is cut into square tiles of the model's input
 * size (the edge tiles filled out with the image's border pixels); each tile goes to the model as
 * RGB values in 0..255, as the fashion feature's XLSR models take them, and the model's sub-pixel
 * output (scale x scale values per input pixel and channel, channel-major) is shuffled into a tile
 * scale times as large. The result is the opaque image scale times the input's width and height.
 * Null before load(), which makes the processor hand back the input.
 */
class SuperResolutionSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.SUPER_RESOLUTION, MODEL_PATH, THREAD_COUNT), SuperResolutionModel {

    override fun applySuperResolution(bitmap: Bitmap): Bitmap? {
        if (Logger.DEBUG) Log.d(Logger.tag, "applySuperResolution")
        val interpreter = model?.interpreter ?: return null
        // input [1, tile, tile, 3], output [1, tile, tile, 3 * scale * scale]
        val tile = interpreter.getInputTensor(0).shape()[1]
        val scale = sqrt(interpreter.getOutputTensor(0).shape()[3] / CHANNELS.toDouble()).roundToInt()
        val start = System.currentTimeMillis()

        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        val outWidth = width * scale
        val outPixels = IntArray(outWidth * height * scale)
        val subPixels = scale * scale

        for (top in 0 until height step tile) {
            for (left in 0 until width step tile) {
                val rgb = FloatArray(tile * tile * CHANNELS)
                for (y in 0 until tile) {
                    for (x in 0 until tile) {
                        val pixel = pixels[minOf(top + y, height - 1) * width + minOf(left + x, width - 1)]
                        val i = (y * tile + x) * CHANNELS
                        rgb[i] = Color.red(pixel).toFloat()
                        rgb[i + 1] = Color.green(pixel).toFloat()
                        rgb[i + 2] = Color.blue(pixel).toFloat()
                    }
                }
                val values = run(rgb) ?: return null

                for (y in 0 until minOf(tile, height - top)) {
                    for (x in 0 until minOf(tile, width - left)) {
                        val base = (y * tile + x) * CHANNELS * subPixels
                        for (dy in 0 until scale) {
                            for (dx in 0 until scale) {
                                val sub = dy * scale + dx
                                fun channel(c: Int) = values[base + c * subPixels + sub].roundToInt().coerceIn(0, 255)
                                outPixels[((top + y) * scale + dy) * outWidth + (left + x) * scale + dx] =
                                    Color.rgb(channel(0), channel(1), channel(2))
                            }
                        }
                    }
                }
            }
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "Super resolution took ${System.currentTimeMillis() - start} ms")
        return Bitmap.createBitmap(outPixels, outWidth, height * scale, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val MODEL_PATH = "superresolution/super_resolution_x4.tflite"
        private const val THREAD_COUNT = 4
        private const val CHANNELS = 3
    }
}
