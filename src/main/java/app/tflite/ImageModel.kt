package app.tflite

import android.graphics.Bitmap
import android.graphics.Color
import org.tensorflow.lite.Interpreter

/**
 * An image model of a feature module (wrinkle removal, shadow removal, sky and background
 * segmentation): its input is one photo scaled to the model's size, NHWC, R, G and B in 0..1; its
 * first output is read as a float per element, in the same pixel order.
 */
class ImageModel(private val interpreter: Interpreter) {
    val height: Int = interpreter.getInputTensor(0).shape()[1]
    val width: Int = interpreter.getInputTensor(0).shape()[2]

    /** The photo at the model's size: nearest pixel, row by row, three values a pixel. */
    fun input(bitmap: Bitmap): FloatArray {
        val input = FloatArray(width * height * 3)
        for (y in 0 until height) for (x in 0 until width) {
            val pixel = bitmap.getPixel(x * bitmap.width / width, y * bitmap.height / height)
            val i = (y * width + x) * 3
            input[i] = Color.red(pixel) / 255f
            input[i + 1] = Color.green(pixel) / 255f
            input[i + 2] = Color.blue(pixel) / 255f
        }
        return input
    }

    fun run(input: FloatArray): FloatArray = run(interpreter, input)

    /** The model pixel that a photo pixel (x, y) of a photo of the given size falls in. */
    fun pixelOf(x: Int, y: Int, photoWidth: Int, photoHeight: Int): Int =
        (y * height / photoHeight) * width + x * width / photoWidth

    /**
     * The photo with the change the model makes at its own size (its output less its input) added
     * to each pixel, so the photo keeps its size and detail.
     */
    fun retouch(bitmap: Bitmap): Bitmap {
        val input = input(bitmap)
        val output = run(input)
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val i = pixelOf(x, y, bitmap.width, bitmap.height) * 3
            val pixel = bitmap.getPixel(x, y)
            fun channel(value: Int, c: Int) = (value + (output[i + c] - input[i + c]) * 255f).toInt().coerceIn(0, 255)
            result.setPixel(x, y, Color.argb(Color.alpha(pixel), channel(Color.red(pixel), 0), channel(Color.green(pixel), 1), channel(Color.blue(pixel), 2)))
        }
        return result
    }

    /** The model's one-channel output as a mask of the photo's size: white where it is above [threshold]. */
    fun mask(bitmap: Bitmap, threshold: Float): Bitmap {
        val output = run(input(bitmap))
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            mask.setPixel(x, y, if (output[pixelOf(x, y, bitmap.width, bitmap.height)] > threshold) Color.WHITE else Color.BLACK)
        }
        return mask
    }

    companion object {
        /** The interpreter's first output for one flat input. */
        fun run(interpreter: Interpreter, input: FloatArray): FloatArray =
            FloatArray(interpreter.getOutputTensor(0).numElements()).also { interpreter.run(input, it) }
    }
}
