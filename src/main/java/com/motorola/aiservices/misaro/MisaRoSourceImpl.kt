/*
 * Runs a two-input TensorFlow Lite style-transfer model on bitmaps. load() creates the model once,
 * allocates a direct output buffer per output tensor and two native-order float input buffers.
 * performMisaRo() rotates, pads and normalises the content and reference images into those
 * buffers, runs the interpreter and turns output 0 back into a cropped, re-rotated bitmap. All
 * calls share model, modelResult, inputs and isModelLoaded, so load() must come before
 * performMisaRo(), and after release() load() is needed again.
 */
package com.motorola.aiservices.misaro

import android.graphics.Bitmap
import android.util.Log
import app.inference.TfLiteModelRunner
import app.ixveria.MisaRoSource
import app.tflite.TfLiteModelWrapper
import com.motorola.aiservices.core.extensions.safeLet
import com.motorola.aiservices.core.log.Logger
import usecase.ModelType
import image.PaddedBitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class MisaRoSourceImpl(
    private val provider: TfLiteModelRunner,
    private val imageProcessing: MisaRoImageProcessing
) : MisaRoSource {

    private var model: TfLiteModelWrapper? = null
    /**
     * Output tensor index mapped to its direct ByteBuffer; this map is passed straight to
     * runForMultipleInputsOutputs as the output map.
     */
    private val modelResult: MutableMap<Int, Any> = mutableMapOf()

    /**
     * Input float buffers keyed by tensor name, filled by feedImage and emptied by release.
     */
    private val inputs: MutableMap<String, FloatBuffer> = mutableMapOf()
    private var isModelLoaded = false

    companion object {
        private const val CONTENT_INPUT = "content:0"
        private const val STYLE_INPUT = "style:0"

        private const val ROTATE_AGLE_MINUS_90 = -90f
        private const val ROTATE_ANGLE_90 = 90f

        private const val RGB_FACTOR = 3
        private const val FLOAT_BYTES = 4

        const val STYLE_TRANSFER_W = 576
        const val STYLE_TRANSFER_H = 1080
    }

    //region private fun
    private fun applyStyle(array: FloatArray, valsContent: PaddedBitmap): Bitmap {
        val contentHeight = imageProcessing.correctSize(STYLE_TRANSFER_H)
        val contentWidth = imageProcessing.correctSize(STYLE_TRANSFER_W)

        // Crop size removes the padding recorded by feedImage; with top 0 and bottom 100, the crop
        // height is contentHeight minus 100.
        val outCropHeight = contentHeight - valsContent.bottom - valsContent.top
        val outCropWidth = contentWidth - valsContent.left - valsContent.right

        val result = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)

        // Reverses the mean subtraction done in feedImage, then clips, before the floats become
        // ARGB pixels.
        imageProcessing.addImagenetValuesToBgrArray(array)
        imageProcessing.clipPixelValues(array)
        result.setPixels(
            imageProcessing.bgrArrayToPixels(array),
            0, contentWidth, 0, 0, contentWidth, contentHeight
        )

        val croppedResult = Bitmap.createBitmap(
            result,
            valsContent.left,
            valsContent.top,
            outCropWidth,
            outCropHeight
        )

        // Rotating by -90 undoes the +90 that feedImage applied to landscape content.
        return if (valsContent.shouldRotate) {
            imageProcessing.rotateBitmap(croppedResult, ROTATE_AGLE_MINUS_90)
        } else {
            croppedResult
        }
    }

    private fun feedImage(
        tensorName: String,
        inputBitmap: Bitmap,
        height: Int,
        width: Int
    ): PaddedBitmap {
        val buffer = inputs[tensorName]

        // Landscape inputs are turned upright so they fit the 1080-high by 576-wide model frame.
        val shouldRotate = inputBitmap.width > inputBitmap.height
        val rotatedBitmap = if (shouldRotate) {
            imageProcessing.rotateBitmap(inputBitmap, ROTATE_ANGLE_90)
        } else {
            inputBitmap
        }

        val paddedBitmap = imageProcessing.imageResizeWithPadding(rotatedBitmap, width, height)
        paddedBitmap.shouldRotate = shouldRotate

        val pixels = IntArray(width * height)
        // Rewinding before the put writes from index 0, and rewinding after it leaves position 0
        // for the interpreter to read the whole buffer.
        buffer?.rewind()
        paddedBitmap.img?.getPixels(pixels, 0, width, 0, 0, width, height)

        val pixelsToArray = imageProcessing.pixelsToBgrArray(pixels)
        imageProcessing.subImagenetValuesFromBgrArray(pixelsToArray)

        buffer?.put(pixelsToArray)
        buffer?.rewind()
        return paddedBitmap
    }

    private fun outputToArray(output: ByteBuffer): FloatArray {
        // Rewinding and forcing native order lets every output byte be read from the start as
        // floats; the array length is the byte count divided by 4.
        output.rewind()
        output.order(ByteOrder.nativeOrder())
        val fb = output.asFloatBuffer()
        return FloatArray(fb.remaining()).apply {
            fb.get(this)
        }
    }

    //endregion

    //region implemented methods
    override fun isLoaded(): Boolean = model != null && isModelLoaded

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        // The model is created only once, but the buffers below are reallocated on every load
        // call.
        if (model == null) {
            model = provider.loadModel(
                useCase = ModelType.STYLE_TRANSFER,
                assetName = "misaro/style_transfer_full_gpu_${STYLE_TRANSFER_H}x${STYLE_TRANSFER_W}_bs1_it1_v1.tflite"
            )
        }

        model?.interpreter?.let {
            for (i in 0 until it.outputTensorCount) {
                // Byte size is the product of the shape times 4; a shape of [1, 1080, 576, 3]
                // gives 1866240 floats, or 7464960 bytes. A missing shape yields -1, and
                // allocateDirect rejects negative capacities with IllegalArgumentException.
                val size = it.getOutputTensor(i)?.shape()?.reduce { acc, x -> acc * x }
                    ?.times(FLOAT_BYTES) ?: -1
                val buffer = ByteBuffer.allocateDirect(size)
                modelResult[i] = buffer
            }
        }

        // 576 × 1080 × 3 × 4 = 7464960 bytes per input; native byte order makes the float view
        // match what the interpreter reads.
        val contentInputBuffer =
            ByteBuffer.allocateDirect(STYLE_TRANSFER_W * STYLE_TRANSFER_H * RGB_FACTOR * FLOAT_BYTES)
        contentInputBuffer.order(ByteOrder.nativeOrder())
        inputs[CONTENT_INPUT] = contentInputBuffer.asFloatBuffer()

        val styleInputBuffer =
            ByteBuffer.allocateDirect(STYLE_TRANSFER_W * STYLE_TRANSFER_H * RGB_FACTOR * FLOAT_BYTES)
        styleInputBuffer.order(ByteOrder.nativeOrder())
        inputs[STYLE_INPUT] = styleInputBuffer.asFloatBuffer()

        isModelLoaded = true
    }

    override fun performMisaRo(content: Bitmap, reference: Bitmap): Bitmap {
        if (Logger.DEBUG) Log.d(Logger.tag, "performMisaRo")

        val valsContent = feedImage(CONTENT_INPUT, content, STYLE_TRANSFER_H, STYLE_TRANSFER_W)
        feedImage(STYLE_INPUT, reference, STYLE_TRANSFER_H, STYLE_TRANSFER_W)

        val result = safeLet(inputs[CONTENT_INPUT], inputs[STYLE_INPUT]) { cb, sb ->
            val buffers = arrayOf(cb, sb)
            val t0 = System.currentTimeMillis()
            model?.interpreter?.runForMultipleInputsOutputs(buffers, modelResult)
            if (Logger.DEBUG) {
                val elapsed = System.currentTimeMillis() - t0
                Log.d(Logger.tag, "applyMisaRo - Took %d ms".format(elapsed))
            }
            // Only output 0 is used; if it is not a ByteBuffer, the original content bitmap is
            // returned unchanged.
            val out = modelResult[0]
            val output = out as? ByteBuffer
            if (output != null) {
                val array = outputToArray(output)
                applyStyle(array, valsContent)
            } else {
                if (Logger.DEBUG) Log.d(Logger.tag, "Unable to access model result")
                content
            }
        }
        // If safeLet yields null, the untouched content bitmap is returned.
        return result ?: content
    }

    override fun release() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "release")
        }
        // The interpreter is closed before its delegate.
        model?.interpreter?.close()
        model?.delegate?.close()

        // ByteBuffer.clear only resets position and limit; emptying the maps afterwards drops the
        // buffers.
        modelResult.values.forEach {
            if (it is ByteBuffer) {
                it.clear()
            }
        }
        modelResult.clear()

        inputs.values.forEach {
            it.clear()
        }
        inputs.clear()
        // Clearing model and the flag makes isLoaded false and lets the next load create a new
        // model.
        model = null
        isModelLoaded = false
    }

    //endregion
}
