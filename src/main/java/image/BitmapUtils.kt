/*
 * Turns a bitmap into a flat float array, and also resizes or rotates bitmaps. Each conversion
 * reads every pixel with getPixels, walks the buffer in order, and writes three interleaved floats
 * per pixel, so pixel i sits at 3i, 3i+1 and 3i+2. The conversions differ only in channel order
 * and scaling. The geometric helpers build a Matrix and let Bitmap.createBitmap return a new
 * bitmap.
 */
package image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.Log
import kotlin.math.roundToInt

object BitmapUtils : org.koin.core.component.KoinComponent {
    /**
     * Only these two exact strings pass the require in toFloatArrayInColorSpace, and the match is
     * case-sensitive.
     */
    val colorSpaces = listOf("RGB", "BGR")
    val channelMeans = floatArrayOf(0.485f, 0.456f, 0.406f)
    val channelStds = floatArrayOf(0.229f, 0.224f, 0.225f)

    /**
     * Writes blue, green, red for each pixel, with values kept in the 0 to 255 range, because
     * multiplying and then dividing by 255 leaves each value unchanged. For example, red 200,
     * green 100, blue 50 gives 50, 100, 200.
     */
    fun toFloatArrayBgr(bitmap: Bitmap): FloatArray {
        val floatArray = FloatArray(size = bitmap.width * bitmap.height * 3)
        val intArray = IntArray(size = bitmap.width * bitmap.height * 3)
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var index = 0
        // The nested loops only fix the count at width times height. index runs straight through
        // the getPixels buffer.
        repeat(bitmap.width) {
            repeat(bitmap.height) {
                val pixel = intArray[index]
                val r = Color.red(pixel)
                val g = Color.green(pixel)
                val b = Color.blue(pixel)

                floatArray[3 * index] = b.toFloat() * 255f / 255.0f
                floatArray[3 * index + 1] = g.toFloat() * 255f / 255.0f
                floatArray[3 * index + 2] = r.toFloat() * 255f / 255.0f
                index++
            }
        }
        return floatArray
    }

    fun toFloatArrayInColorSpace(
        bitmap: Bitmap,
        maxRGBValue: Float,
        outputColorSpace: String,
        customTransform: ((value: Float, channelIndex: Int) -> Float)? = null
    ): FloatArray {
        // Any other value throws IllegalArgumentException before any pixels are read.
        require(outputColorSpace in colorSpaces) { "Output color space not accepted. Use any of $colorSpaces" }
        val floatArray = FloatArray(size = bitmap.width * bitmap.height * 3)
        val intArray = IntArray(size = bitmap.width * bitmap.height * 3)
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var index = 0
        var floatIndex = 0

        repeat(bitmap.width) {
            repeat(bitmap.height) {
                val pixel = intArray[index++]
                var colorArray = intArrayOf(0, 0, 0)
                if (outputColorSpace == "RGB") {
                    colorArray =
                        intArrayOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel))
                } else if (outputColorSpace == "BGR") {
                    colorArray = intArrayOf(Color.blue(pixel), Color.green(pixel), Color.red(pixel))
                }

                // floatIndex grows by 3 per pixel, so this logs only the first four pixels (at
                // floatIndex 0, 3, 6 and 9).
                if (floatIndex < 10) Log.d(
                    "BitmapToFloat",
                    "R: ${colorArray[0]}, G: ${colorArray[1]}, B: ${colorArray[2]}"
                )

                // A custom transform replaces the scaling entirely. It receives the channel's
                // position in the output order, so in BGR, index 0 is blue.
                if (customTransform != null) {
                    floatArray[floatIndex++] = customTransform(colorArray[0].toFloat(), 0)
                    floatArray[floatIndex++] = customTransform(colorArray[1].toFloat(), 1)
                    floatArray[floatIndex++] = customTransform(colorArray[2].toFloat(), 2)

                } else {
                    // Scales 0 to 255 into 0 to maxRGBValue; with maxRGBValue 1, a value of 51
                    // becomes 0.2.
                    floatArray[floatIndex++] = colorArray[0] * maxRGBValue / 255.0f
                    floatArray[floatIndex++] = colorArray[1] * maxRGBValue / 255.0f
                    floatArray[floatIndex++] = colorArray[2] * maxRGBValue / 255.0f
                }
            }
        }
        return floatArray
    }

    /**
     * Always writes red, green, blue. With the default maxRGBValue and no transform, values stay
     * in the 0 to 255 range.
     */
    fun toFloatArrayTransformed(
        bitmap: Bitmap,
        maxRGBValue: Float = 255f,
        customTransform: ((value: Float) -> Float)? = null
    ): FloatArray {
        val floatArray = FloatArray(size = bitmap.width * bitmap.height * 3)
        val intArray = IntArray(size = bitmap.width * bitmap.height * 3)
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var index = 0
        var floatIndex = 0

        repeat(bitmap.width) {
            repeat(bitmap.height) {
                val pixel = intArray[index++]
                val colorArray = floatArrayOf(
                    Color.red(pixel).toFloat(),
                    Color.green(pixel).toFloat(),
                    Color.blue(pixel).toFloat()
                )
                Color.rgb(
                    colorArray[0].roundToInt(),
                    colorArray[1].roundToInt(),
                    colorArray[2].roundToInt()
                )

                floatArray[floatIndex++] =
                    applyChannelTransform(colorArray[0], maxRGBValue, customTransform)
                floatArray[floatIndex++] =
                    applyChannelTransform(colorArray[1], maxRGBValue, customTransform)
                floatArray[floatIndex++] =
                    applyChannelTransform(colorArray[2], maxRGBValue, customTransform)
            }
        }
        return floatArray
    }

    fun applyChannelTransform(
        channelValue: Float,
        maxRGBValue: Float,
        customTransform: ((Float) -> Float)?
    ): Float {
        // The transform's result is used as is, and scaling applies only when no transform is
        // given. For example, 128 with maxRGBValue 2 gives about 1.0.
        return customTransform?.invoke(channelValue) ?: (channelValue * maxRGBValue / 255.0f)
    }

    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = Matrix().apply {
            // toFloat keeps the division in floating point, so shrinking a width of 200 to 100
            // gives 0.5 rather than 0. Passing filter false turns off filtering when sampling.
            setScale(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    fun resizeTo(bitmap: Bitmap, newSize: ImageSize): Bitmap {
        val matrix = Matrix().apply {
            // Scales the same way as resize, taking the target size from newSize.
            setScale(newSize.width / bitmap.width.toFloat(), newSize.height / bitmap.height.toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    fun rotate(source: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // createBitmap sizes the result to the rotated bounds, so a 90-degree turn swaps width and
        // height. Filtering is on here.
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height, matrix, true
        )
    }
}
