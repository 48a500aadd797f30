package com.motorola.aiservices.ixnolix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import app.sepia.DefinitionType2
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

internal class IxnoLixProcessor {
    fun preProcess(
        image: Bitmap,
        definitionType: DefinitionType2,
        width: Int,
        height: Int,
    ) = preProcess(
        image.resizeBitmap(width, height),
        definitionType.contrast,
        definitionType.brightness
    )

    /**
     * preProcess the data in order to feed the model
     *
     * @param inputImageBitmap input image
     * @return preprocessed input image
     *
     */
    fun preProcess(
        inputImageBitmap: Bitmap,
        contrast: Float,
        brightness: Float,
    ) = ImageProcessor.Builder().add(NormalizeOp(0f, 255f))
        .build()
        .process(TensorImage(DataType.FLOAT32).apply {
            // Contrast and brightness are applied to the already-resized bitmap. NormalizeOp(0,
            // 255) then maps channel values from 0..255 to 0..1, so 255 becomes 1.0.
            load(inputImageBitmap.changeBitmapContrastBrightness(contrast, brightness))
        })

    /**
     * Adjusts the brightness and contrast of a given Bitmap.
     *
     * @param bmp The original Bitmap.
     * @param contrast The contrast to apply to the Bitmap (1.0 is no change).
     * @param brightness The brightness to apply to the Bitmap (0.0 is no change).
     * @return The Bitmap with the adjusted contrast and brightness.
     */
    private fun Bitmap.changeBitmapContrastBrightness(
        contrast: Float,
        brightness: Float,
    ): Bitmap {
        // R, G and B are each multiplied by contrast and then offset by brightness in 0..255
        // channel units. Alpha is left unchanged. For example, with contrast 1.2 and brightness
        // 10, a channel of 100 becomes 130. Results are clamped to 0..255.
        val cm = ColorMatrix(
            floatArrayOf(
                contrast, 0f, 0f, 0f, brightness,
                0f, contrast, 0f, 0f, brightness,
                0f, 0f, contrast, 0f, brightness,
                0f, 0f, 0f, 1f, 0f
            )
        )

        // Bitmap.config can be null, so ARGB_8888 is used as the fallback.
        val ret = Bitmap.createBitmap(width, height, this.config ?: Bitmap.Config.ARGB_8888)

        Canvas(ret).drawBitmap(this, 0f, 0f, Paint().apply {
            colorFilter = ColorMatrixColorFilter(cm)
        })

        return ret
    }

    /**
     * Resizes a given Bitmap to the specified width and height.
     *
     * @param bitmap The original Bitmap.
     * @param newWidth The desired width for the resized Bitmap.
     * @param newHeight The desired height for the resized Bitmap.
     * @return The resized Bitmap.
     */
    private fun Bitmap.resizeBitmap(newWidth: Int, newHeight: Int): Bitmap {
        // Each axis is scaled separately, so the aspect ratio is not kept. For example, 1000x500
        // to 256x256 gives scales of 0.256 and 0.512. Filtering is off, so pixels are sampled
        // without smoothing.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.setScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
    }

    /**
     * Converts a float array to a bitmap
     *
     * @param output float array
     * @param imgW image width
     * @param imgH image height
     *
     * @return converted bitmap
     */
    fun convertOutputToBmp(output: FloatArray, imgW: Int, imgH: Int): Bitmap {
        // Each model value becomes one grey pixel. RGB_565 keeps only 5 or 6 bits per channel.
        val bitmap = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.RGB_565)
        val pixels = IntArray(imgW * imgH).also { pixelsArray ->
            var pixelI = 0
            // Output must not hold more than imgW * imgH values. Pixels left unfilled stay 0
            // (black).
            output.forEach { value ->
                val rgb = (value * 255).toInt()
                // A value in 0..1 is written to all three channels. For example, 0.5 becomes 127,
                // giving 0x7F7F7F.
                pixelsArray[pixelI++] = (rgb shl 16) or (rgb shl 8) or rgb
            }
        }
        bitmap.setPixels(pixels, 0, imgW, 0, 0, imgW, imgH)

        return bitmap
    }

    /**
     * Convert model output to output bitmap
     *
     * @param modelOutput model output
     * @param modelWidth image width
     * @param modelHeight image height
     * @param inputWidth expected output width
     * @param inputHeight expected output height
     *
     * @return the output result, null if there is no model output
     */
    fun postProcess(
        modelOutput: TensorBuffer?,
        modelWidth: Int,
        modelHeight: Int,
        inputWidth: Int,
        inputHeight: Int
    ) = modelOutput?.floatArray?.let { data ->
        convertOutputToBmp(
            data,
            modelWidth,
            modelHeight
        ).resizeBitmap(
            inputWidth,
            inputHeight
        )
    }
}
