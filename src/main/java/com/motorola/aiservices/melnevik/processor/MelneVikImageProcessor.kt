/*
 * Converts bitmaps to and from the float tensors of an image model with a fixed 768x1024 input.
 * preProcess records the source aspect ratio and whether the image was landscape, then turns
 * landscape images a quarter turn and resizes them. postProcess reads that shared state, so it
 * must follow preProcess for the same image. It rebuilds pixels from the output tensor, rotates
 * back when needed and resizes to the caller's size.
 */
package com.motorola.aiservices.melnevik.processor

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import image.ChannelOrder
import image.ImageSize
import kotlin.math.roundToInt

internal class MelneVikImageProcessor(private val processor: BitmapUtils) {
    private var keepAspectRatio = false
    private var rotationNeeded = false
    /**
     * Short side over long side, set by preProcess, so never above 1; a 1200x800 source gives
     * about 0.667.
     */
    private var aspectRatio = 1f
    private var size: ImageSize = ImageSize(DEFAULT_WIDTH, DEFAULT_HEIGHT)
    private var width: Int = DEFAULT_WIDTH
    private var height: Int = DEFAULT_HEIGHT

    companion object {
        private const val DEFAULT_WIDTH = 768
        private const val DEFAULT_HEIGHT = 1024
        private const val ROTATE_THREE_QUARTERS = 270f
        private const val ROTATE_ONE_QUARTER = 90f
    }

    fun postProcess(outputMap: Map<String, FloatArray>, inputSize: ImageSize): Bitmap {
        val bitmap = postProcess(outputMap)
        // Also resizes the blank fallback, so callers always get the requested size.
        return processor.resizeTo(bitmap, inputSize)
    }

    private fun postProcess(outputMap: Map<String, FloatArray>): Bitmap {
        val startTime = System.currentTimeMillis()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "MiletusCartoon-before-postProcessing ${Thread.currentThread().name}")
        }
        var bmp: Bitmap? = null
        val output = outputMap["StatefulPartitionedCall:0"]
        if (output != null) {
            val colorSpace = "RGB"
            // With the default size this is 786432 pixels, so an RGB tensor must hold 2359296
            // floats.
            val pixelCount = size.width * size.height
            require(
                (output.size == pixelCount * 3 && (colorSpace == "BGR" || colorSpace == "RGB")) ||
                    (output.size == pixelCount && colorSpace == "GRAY")
            ) { "Sizes provided do not match the size of the input Float Array" }
            Log.d(BitmapUtils::class.simpleName, colorSpace)
            require(output.size % 3 == 0) { "Expected a multiple of 3 values, found ${output.size}" }

            // Channel indices are packed into one int: red, green and blue from the high to the low byte.
            val channelOrder = ChannelOrder(0, 1, 2)
            // Each pixel takes three consecutive floats: pixel 2 reads indices 6, 7 and 8 as red,
            // green and blue. Values are only rounded, not scaled, and Color.rgb takes 0–255
            // components.
            val pixels = IntArray(output.size / 3).indices.map { index ->
                val offset = index * 3
                val order = channelOrder.packed
                val red = output[(order shr 16 and 0xff) + offset] * 1f
                val green = output[(order shr 8 and 0xff) + offset] * 1f
                val blue = output[offset + (order and 0xff)] * 1f
                Color.rgb(red.roundToInt(), green.roundToInt(), blue.roundToInt())
            }.toIntArray()
            val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565)
            bitmap.setPixels(pixels, 0, size.width, 0, 0, size.width, size.height)
            bmp = bitmap

            val elapsed = System.currentTimeMillis() - startTime
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "MelneVik PreProcessing took: $elapsed")
            }

            // Undoes the 90-degree turn from preProcess, since 90 plus 270 is a full turn.
            if (rotationNeeded) {
                bmp = bmp.let { processor.rotate(it, ROTATE_THREE_QUARTERS) }
            }
            bmp = bmp.let { setAspectRatio(it) }
        }

        // An absent output key leaves bmp null, giving an empty bitmap of model size.
        return bmp ?: Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    }

    private fun setAspectRatio(bmp: Bitmap): Bitmap {
        var b = bmp
        if (keepAspectRatio) {
            if (rotationNeeded) {
                // For a 1200x800 source the rotated result is 1024x768. With aspectRatio 0.667 and
                // bmpAspect 0.75, the height becomes 0.667/0.75*768 ≈ 682, giving 1024x682.
                val bmpAspect = bmp.height.toFloat() / bmp.width.toFloat()
                val incorrectHeight = (aspectRatio / bmpAspect * bmp.height).toInt()
                b = processor.resize(bmp, bmp.width, incorrectHeight)
            } else {
                // For a 600x1000 source, aspectRatio 0.6 and bmpAspect 0.75 give 1024*0.75/0.6 =
                // 1280, so the bitmap becomes 768x1280.
                val bmpAspect = bmp.width.toFloat() / bmp.height.toFloat()
                val incorrectWidth = bmp.height * (bmpAspect / aspectRatio)
                b = processor.resize(bmp, width, incorrectWidth.toInt())
            }
        }
        return b
    }

    fun preProcess(bmp: Bitmap): Map<String, FloatArray> {
        var bitmap = bmp
        // Inverting ratios above 1 covers both orientations; a square image gives 1 and no
        // rotation.
        aspectRatio = bitmap.height.toFloat() / bitmap.width.toFloat()
        if (aspectRatio > 1) {
            aspectRatio = 1 / aspectRatio
        }
        rotationNeeded = bitmap.width > bitmap.height
        if (rotationNeeded) {
            bitmap = processor.rotate(bitmap, ROTATE_ONE_QUARTER)
        }
        val modifiedBitmap = processor.resize(bitmap, width, height)
        return mapOf("serving_default_input_1:0:0" to processor.toFloatArrayTransformed(modifiedBitmap))
    }
}
