/*
 * Turns a photo into a normalized float tensor for the model, and turns the model's float output
 * back into a photo. Before inference the bitmap is scaled to the model's width and height, its
 * RGB channels are scaled by a contrast factor and shifted by a brightness offset, and it is
 * loaded as FLOAT32 and divided by 255. After inference the output is read as RGB float triples,
 * scaled by 255 into a bitmap of the model's size, and resized back to the caller's size. The
 * class holds no state between calls.
 */
package com.motorola.aiservices.bradabex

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

class BradaBexProcessor {

    /**
     * The contrast and brightness come from the definition type, and the resize happens before the
     * colour change, so the colour change works on the model-sized bitmap.
     */
    fun preProcess(image: Bitmap, definitionType: DefinitionType2, width: Int, height: Int): TensorImage? {
        val resizeBitmap = resizeBitmap(image, width, height)
        return preProcess(resizeBitmap, definitionType.contrast, definitionType.brightness)
    }

    fun preProcess(
        inputImageBitmap: Bitmap,
        contrast: Float,
        brightness: Float
    ): TensorImage? {
        val tensorImage = TensorImage(DataType.FLOAT32)
        tensorImage.load(changeBitmapContrastBrightness(inputImageBitmap, contrast, brightness))

        // NormalizeOp computes (x - 0) / 255, so a channel value of 128 becomes about 0.502 and
        // 255 becomes 1.0.
        val imageProcessor: ImageProcessor =
            ImageProcessor.Builder()
                .add(
                    NormalizeOp(0f, 255f))
                .build()

        return imageProcessor.process(tensorImage)
    }

    private fun changeBitmapContrastBrightness(bmp: Bitmap, contrast: Float, brightness: Float): Bitmap {
        // Each RGB channel becomes contrast × value + brightness, on the 0..255 scale, and alpha
        // is kept. With contrast 1.2 and brightness -10, a red value of 100 becomes 110.
        val cm = ColorMatrix(
            floatArrayOf(
                contrast, 0f, 0f, 0f, brightness,
                0f, contrast, 0f, 0f, brightness,
                0f, 0f, contrast, 0f, brightness,
                0f, 0f, 0f, 1f, 0f
            )
        )
        // When the source has no config, the new bitmap falls back to ARGB_8888.
        val ret = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ret)
        val paint = Paint()
        paint.setColorFilter(ColorMatrixColorFilter(cm))
        canvas.drawBitmap(bmp, 0f, 0f, paint)
        return ret
    }

    private fun resizeBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Create a Matrix object and set scaling values to resize the bitmap
        val matrix = Matrix().apply {
            // The two axes are scaled on their own, so aspect ratio is not kept. For example,
            // 4000×3000 scaled to 512×512 gives factors 0.128 and about 0.171.
            setScale(newWidth.toFloat() / bitmap.width, newHeight.toFloat() / bitmap.height)
        }

        // Create a new resized bitmap using the created matrix
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    fun convertOutputToBmp(
        output: FloatArray,
        imgW: Int,
        imgH: Int
    ): Bitmap {
        val image = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.RGB_565)

        val intValues = IntArray(imgW * imgH)
        var pixel = 0

        var i = 0
        // This loop expects output.size to be 3 × imgW × imgH, with R, G, B stored next to each
        // other for each pixel in row order.
        while (i < output.size) {
            // toInt truncates, so 0.5 becomes 127 rather than 128.
            val r = (255f * output[i]).toInt()
            val g = (255f * output[i + 1]).toInt()
            val b = (255f * output[i + 2]).toInt()
            intValues[pixel++] = (r shl 16) or (g shl 8) or b
            i += 3
        }

        // Set the pixels of the bitmap using the color pixels.
        image.setPixels(intValues, 0, imgW, 0, 0, imgW, imgH)
        return image
    }

    /**
     * This returns null only when modelOutput is null. The array is read at the model's size and
     * then scaled to the input's size.
     */
    fun postProcess(modelOutput: TensorBuffer?, modelWidth: Int, modelHeight: Int, inputWidth: Int, inputHeight: Int): Bitmap? {
        // retrieve the image result by reading the tensor buffer
        val arrayImage = modelOutput?.floatArray

        // Convert output Float32Array to bitmap image
        arrayImage?.let {
            val bmpImage = convertOutputToBmp(arrayImage, modelWidth, modelHeight)
            return bmpImage.let {
                resizeBitmap(
                    bmpImage,
                    inputWidth,
                    inputHeight
                )
            }
        }
        return null
    }


}
