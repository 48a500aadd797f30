/*
 * Prepares a bitmap for an image-to-image TFLite model and turns the model's float output back
 * into a bitmap. preProcess scales the image to fit the model size and pads it with opaque black.
 * It then applies a contrast/brightness color matrix and normalizes pixels to 0..1. The padding
 * sizes are kept in resizedImageRes, and postProcess uses them to crop the padding out of the
 * output before scaling to the caller's size. The two calls must therefore run in that order on
 * one instance, and close() discards that state.
 */
package com.motorola.aiservices.seldetec.processing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import app.seldetec.DefinitionType
import image.PaddedBitmap
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class SeldeTecProcessor {
    /**
     * Set by the DefinitionType overload of preProcess and read with !! in getOutputImage, so
     * postProcess throws if no such preProcess ran since the last close().
     */
    private var resizedImageRes: PaddedBitmap? = null

    fun preProcess(image: Bitmap, definitionType: DefinitionType, width: Int, height: Int): TensorImage? {
        // Alpha 1 with RGB 0 gives opaque black padding.
        val transparentColor = Color.argb(1f, 0f, 0f, 0f)
        resizedImageRes = imageResizeWithPadding(image, transparentColor, width, height)

        resizedImageRes?.img?.let { bitmap ->
            return preProcess(bitmap, definitionType.scale, definitionType.threshold)
        }
        return null
    }

    fun preProcess(inputImageBitmap: Bitmap, contrast: Float, brightness: Float): TensorImage {
        val TFimage = TensorImage(DataType.FLOAT32)
        val contrastAdjs = changeBitmapContrastBrightness(inputImageBitmap, contrast, brightness)
        TFimage.load(contrastAdjs)

        // NormalizeOp(0, 255) maps each channel v to (v - 0) / 255, so 255 becomes 1.0.
        val imageProcessor: ImageProcessor = ImageProcessor
            .Builder()
            .add(NormalizeOp(0f, 255f))
            .build()

        return  imageProcessor.process(TFimage)
    }

    /**
     * Output size is width x height, the target size that produced top and left.
     */
    private fun addBorder(bmp: Bitmap, top: Int, left: Int, color: Int, width: Int, height: Int): Bitmap {
        // Canvas of the given size filled with the padding color
        val outputImg = Bitmap.createBitmap(width, height, bmp.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(outputImg)
        canvas.drawColor(color)
        canvas.drawBitmap(bmp, left.toFloat(), top.toFloat(), null)

        return outputImg
    }

    private fun changeBitmapContrastBrightness(
        bmp: Bitmap,
        contrast: Float,
        brightness: Float
    ): Bitmap {
        // A row-major 4x5 matrix: each of R, G and B becomes contrast*c + brightness, and alpha is
        // unchanged. For example, contrast 1.2 and brightness 10 turn 100 into 130; results are
        // clamped to 0..255.
        val cm = ColorMatrix(
            floatArrayOf(
                contrast, 0f, 0f, 0f, brightness, 0f, contrast, 0f, 0f, brightness, 0f, 0f,
                contrast, 0f, brightness, 0f, 0f, 0f, 1f, 0f
            )
        )

        val ret = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ret)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(cm)
        canvas.drawBitmap(bmp, 0f, 0f, paint)

        return ret
    }

    private fun getOutputImage(bitmap: Bitmap, modelWidth: Int, modelHeight: Int): Bitmap {
        // Example: with a 576x1024 model and padding top 64, bottom 64, left 0, right 0, this
        // crops 576x896 starting at (0, 64).
        val originalHeight = (modelHeight - resizedImageRes!!.bottom - resizedImageRes!!.top)
        val originalWidth = (modelWidth - resizedImageRes!!.left - resizedImageRes!!.right)

        // Crop away the padding added before inference
        return Bitmap.createBitmap(bitmap, resizedImageRes!!.left, resizedImageRes!!.top,
            originalWidth, originalHeight)
    }

    private fun resizeBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val matrix = Matrix()
        // The scale factors make the result newWidth x newHeight, up to rounding; filter false
        // means nearest-neighbour sampling.
        matrix.setScale(newWidth.toFloat() / bitmap.width, newHeight.toFloat() / bitmap.height)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    fun close() {
        // Only the padded input bitmap is recycled; bitmaps returned by preProcess or postProcess
        // stay with the caller.
        resizedImageRes?.img?.recycle()
        resizedImageRes = null
    }

    /**
     * Reads output as RGB float triples, one per pixel in row-major order, so output.size must be
     * 3*imgW*imgH. Each value is scaled by 255, so 0.5 becomes 127.
     */
    fun convertOutputToBmp(output: FloatArray, imgW: Int, imgH: Int): Bitmap {
        val resultBitmap = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.RGB_565)
        val bitmapArr = IntArray(imgW * imgH)

        val scalar = 255f
        var i = 0
        var j = 0

        while (i < output.size) {
            val r = (output[i] * scalar).toInt() // Red component
            val g = (output[i + 1] * scalar).toInt() // Green component
            val b = (output[i + 2] * scalar).toInt() // Blue component
            i += 3

            // No alpha bits are set, and RGB_565 storage reduces each channel's precision.
            val color = (r shl 16) or (g shl 8) or b
            bitmapArr[j] = color
            j++
        }

        resultBitmap.setPixels(bitmapArr, 0, imgW, 0, 0, imgW, imgH)
        return resultBitmap
    }


    /**
     * Resize the image to fit the target size and pad it with the given color
     *
     * @param img input image
     * @return the padded image together with the padding on each side.
     */
    fun imageResizeWithPadding(img: Bitmap, color : Int, targetW: Int = 576, targetH: Int = 1024 ): PaddedBitmap {
        val resultData = PaddedBitmap()

        // original image size and image ratio
        val imgW = img.width
        val imgH = img.height
        val imgRatio = imgH.toDouble() / imgW

        // target size ratio
        val ratio = targetH.toDouble() / targetW

        // pick the scaled size by comparing the two ratios
        var resizedW: Double
        var resizedH: Double

        // Portrait input with the default 576x1024 target (ratio 16/9): 1000x3000 has imgRatio 3 >
        // ratio > 1, so height is 1024 and width is floor(1024/3) = 341. A 1080x1920 image has an
        // equal ratio, so it falls to the last branch with exactly 576x1024 and no padding.
        if (imgRatio > 1.0) {
            if (imgRatio > ratio && ratio > 1.0) {
                resizedH = max(targetH, targetW).toDouble()
                resizedW = floor(resizedH / imgRatio)
            } else if (imgRatio > ratio && ratio <= 1.0) {
                resizedH = min(targetH, targetW).toDouble()
                resizedW = floor(resizedH / imgRatio)
            } else {
                resizedH = floor(imgRatio * targetW.toDouble())
                resizedW = targetW.toDouble()
            }
        } else {
            // Landscape or square input. For example, 2000x1000 (imgRatio 0.5) into 576x1024 fails
            // the first two tests, so width 576 and height 288.
            if (imgRatio > ratio) {
                resizedH = min(targetH, targetW).toDouble()
                resizedW = floor(resizedH / imgRatio)
            } else if (imgRatio <= ratio && ratio <= 1.0) {
                resizedW = max(targetH, targetW).toDouble()
                resizedH = floor(imgRatio * resizedW)
            } else {
                resizedW = min(targetH, targetW).toDouble()
                resizedH = floor(imgRatio * resizedW)
            }
        }

        // calculate resized image
        val resizedImage = Bitmap.createScaledBitmap(img, resizedW.toInt(), resizedH.toInt(), false)

        // padding (vertical, horizontal)
        val paddingH = targetH - resizedH
        val paddingW = targetW - resizedW

        // split the padding between top/bottom and left/right
        val top = (paddingH / 2.0f).toInt()
        resultData.top = top
        resultData.bottom = (paddingH - top).toInt()
        val left = (paddingW / 2.0f).toInt()
        resultData.left = left
        resultData.right = (paddingW - left).toInt()

        // draw the resized image onto the padded canvas
        resultData.img = addBorder(resizedImage, top, left, color, targetW, targetH)
        return resultData
    }

    fun postProcess(modelOutput: TensorBuffer?, modelWidth: Int, modelHeight: Int,
                    inputWidth:Int, inputHeight:Int): Bitmap? {
        var resultBitmap: Bitmap? = null

        // A null tensor yields null.
        if (modelOutput != null) {
            val outputArr = modelOutput.floatArray
            val outBmp = convertOutputToBmp(outputArr, modelWidth, modelHeight)

            if (outBmp != null) {
                val contentImageOutput = getOutputImage(outBmp, modelWidth, modelHeight)
                // Crops the padding recorded by the matching preProcess, then scales to the
                // caller's original input size.
                resultBitmap = resizeBitmap(contentImageOutput, inputWidth, inputHeight)
            }
        }
        return resultBitmap
    }
}
