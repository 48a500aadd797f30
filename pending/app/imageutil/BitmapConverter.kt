/*
 * Converts between Android bitmaps and flat float arrays of channel values, and resizes, scales or
 * rotates bitmaps with a Matrix. Going to a bitmap, toBitmap checks the array length against the
 * colour space, reorders BGR data in place, then hands the floats to rgbToPixels or grayToPixels,
 * which both use floatsToPixels to build packed colour ints. Going back, toFloatArray reads packed
 * pixels and writes them out as interleaved R, G, B floats. The geometry helpers each return a new
 * Bitmap and keep no shared state.
 */
package app.imageutil

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.Log
import colors.toChannelValue
import org.koin.core.component.KoinComponent

object BitmapConverter : KoinComponent {

    // Function to convert a Float array to a Bitmap
    fun toBitmap(
        input: FloatArray,
        inputSize: BitmapSize,
        inputColorSpace: String,
        scale: Float
    ): Bitmap? {
        // Operator precedence makes this accept exactly two shapes: 3 values per pixel for BGR or
        // RGB, or 1 value per pixel for GRAY, so a 4x2 RGB input needs 24 floats.
        require(input.size == 3 * inputSize.width * inputSize.height && (inputColorSpace == "BGR" || inputColorSpace == "RGB") || input.size == inputSize.width * inputSize.height && inputColorSpace == "GRAY") { "Sizes provided do not match the size of the input Float Array" }
        Log.d(BitmapConverter::class.simpleName, "$inputColorSpace")
        val outputPixels = when (inputColorSpace) {
            "BGR" -> {
                // Swaps the first and third value of each triple in place, so the caller's array
                // is left in RGB order, and this branch then always uses 255 rather than the given
                // scale.
                for (i in 0 until input.size / 3) {
                    val temp = input[3 * i]
                    input[3 * i] = input[3 * i + 2]
                    input[3 * i + 2] = temp
                }
                rgbToPixels(255.0f, input)
            }

            "RGB" -> rgbToPixels(scale, input)
            "GRAY" -> grayToPixels(input)
            else -> return null
        }

        // RGB_565 keeps 5, 6 and 5 bits for red, green and blue, so the low bits of each channel
        // are dropped.
        val bitmap =
            Bitmap.createBitmap(inputSize.width, inputSize.height, Bitmap.Config.RGB_565)

        bitmap.setPixels(
            outputPixels,
            0,
            inputSize.width,
            0,
            0,
            inputSize.width,
            inputSize.height
        )

        return bitmap
    }

    // Channel offsets for red, green and blue are packed into one Int, one byte each
    private fun floatsToPixels(
        input: FloatArray,
        numPixels: Int,
        channels: Int,
        indices: RgbColorWrapper,
        scale: Float
    ): IntArray {
        val output = IntArray(numPixels)
        // Reads channel values at a fixed stride, so with RGB offsets 0, 1, 2 and 3 channels,
        // pixel 2 takes red, green and blue from indices 6, 7 and 8.
        for (i in 0 until numPixels) {
            val offset = i * channels
            val packed = indices.packed
            val r = input[(packed shr 16 and 0xFF) + offset] * scale
            val g = input[(packed shr 8 and 0xFF) + offset] * scale
            val b = input[offset + (packed and 0xFF)] * scale
            output[i] = Color.rgb(
                r.toChannelValue(),
                g.toChannelValue(),
                b.toChannelValue()
            )
        }
        return output
    }

    private fun rgbToPixels(scale: Float, input: FloatArray): IntArray {
        require(input.size % 3 == 0) { "Expected a multiple of 3 values, found ${input.size}" }
        val indices = RgbColorWrapper(red = 0, green = 1, blue = 2)
        return floatsToPixels(input, input.size / 3, 3, indices, scale)
    }

    private fun grayToPixels(input: FloatArray): IntArray {
        require(input.isNotEmpty()) { "Empty array provided" }
        // All three offsets are 0 with a stride of 1, so each float feeds red, green and blue
        // alike and produces a grey pixel.
        val indices = RgbColorWrapper(red = 0, green = 0, blue = 0)
        return floatsToPixels(input, input.size, 1, indices, 255.0f)
    }

    fun resizeBitmap(
        bitmap: Bitmap,
        newSize: BitmapSize
    ): Bitmap {
        val matrix = Matrix()
        matrix.setScale(
            newSize.width.toFloat() / bitmap.width,
            newSize.height.toFloat() / bitmap.height
        )
        // Both scale factors come from the requested size, so 200x100 to 100x100 uses 0.5 and 1.0;
        // filtering is off.
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }

    fun rotateBitmap(source: Bitmap, rotation: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation)
        // Filtering is on here, and the new bitmap takes the rotated bounds, so a 90-degree turn
        // swaps width and height.
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    // Scale the Bitmap to the given width and height
    fun scaleBitmap(bitmap: Bitmap, scaledWidth: Int, scaledHeight: Int): Bitmap {
        val scaleWidth: Float = scaledWidth.toFloat() / bitmap.width
        val scaleHeight: Float = scaledHeight.toFloat() / bitmap.height
        val matrix = Matrix()
        matrix.setScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }

    // Function to convert Bitmap to FloatArray
    fun toFloatArray(
        bitmap: Bitmap,
        scale: Float = 255F,
        processFloat: ((Float) -> Float)? = null
    ): FloatArray {
        val floatArray = FloatArray(3 * bitmap.width * bitmap.height)
        val pixelValues = IntArray(3 * bitmap.width * bitmap.height)
        var k = 0
        var index = 0
        // A given processFloat replaces the scale entirely; otherwise a channel of 128 gives 128
        // with the default 255, or about 0.502 with scale 1.
        fun getValue(f: Float) = if (processFloat != null) {
            processFloat(f)
        } else {
            (f * scale) / 255F
        }
        bitmap.getPixels(
            pixelValues,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        // k and index only move forward, so the output follows the row-by-row order of getPixels
        // whatever the loop bounds are named.
        for (i in 0 until bitmap.width) {
            for (j in 0 until bitmap.height) {
                val p = pixelValues[k++]

                val r = Color.red(p).toFloat()
                val g = Color.green(p).toFloat()
                val b = Color.blue(p).toFloat()

                Color.rgb(
                    r.toChannelValue(),
                    g.toChannelValue(),
                    b.toChannelValue()
                )

                floatArray[index++] = getValue(r)
                floatArray[index++] = getValue(g)
                floatArray[index++] = getValue(b)
            }
        }
        return floatArray
    }
}
