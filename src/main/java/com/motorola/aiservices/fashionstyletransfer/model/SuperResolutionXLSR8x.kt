/*
 * Upscales a bitmap eightfold with a TFLite super-resolution model and returns the result as a new
 * bitmap. applyPrediction loads the model if needed, turns a landscape input to portrait, resizes
 * it to 135x330, packs the RGB values as floats, and runs one batch. It then converts the flat
 * 1080x2640 float output into an 8-bit three-channel Mat and then into a Bitmap, using toMat and
 * toBitmap inherited from OpencvUtils. The inference steps run under a private lock, but the
 * loaded check and the load call happen before the lock is taken.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import app.inference.TfLiteModelRunner
import com.motorola.aiservices.core.log.Logger
import usecase.ModelType
import image.BitmapUtils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat

class SuperResolutionXLSR8x(
    private val superResolutionXLSR8x: TfLiteModelRunner
) : OpencvUtils() {

    private companion object {
        private const val MODEL_FILENAME = "fashionstyletransfer/xlsr_model_x8_330x135_v1-4.tflite"
        private const val NUM_CHANNELS = 3

        object Input {
            const val WIDTH = 135
            const val HEIGHT = 330
        }

        object Output {
            /**
             * Output size is 135*8 = 1080 wide by 330*8 = 2640 high.
             */
            const val WIDTH = Input.WIDTH * 8
            const val HEIGHT = Input.HEIGHT * 8
        }
    }

    /**
     * Held for the whole rotate, infer and convert sequence, so on one instance those steps never
     * overlap.
     */
    private val lock = Any()

    suspend fun load() {
        superResolutionXLSR8x.loadModel(
            ModelType.FASHION_STYLE_TRANSFER_SR8X,
            MODEL_FILENAME,
            fromAssets = false
        )
    }

    fun isModelLoaded(): Boolean {
        return superResolutionXLSR8x.isLoaded()
    }

    fun release() {
        superResolutionXLSR8x.release()
    }

    suspend fun applyPrediction(inputRaw: Bitmap): Bitmap {
        if (!isModelLoaded()) {
            load()
        }
        synchronized(lock) {
            var input = inputRaw
            // Landscape input is rotated to portrait before inference
            if (input.width > input.height) {
                val mat = toMat(input)
                Core.rotate(mat, mat, Core.ROTATE_90_CLOCKWISE)
                input = toBitmap(mat)
                mat.release()
            }
            // The preprocessing and total timings start after the rotation, so they leave it out.
            val overallStart = System.currentTimeMillis()
            val preProcessedBuffer = preProcess(input)
            val preProcessedTime = System.currentTimeMillis()
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Preprocessing took ${preProcessedTime - overallStart}ms")
            }

            val inferenceStart = System.currentTimeMillis()
            val outputs = HashMap<Int, Any>()
            // The output is one flat row-major HWC array of 2640*1080*3 = 8,553,600 floats,
            // wrapped as [1][1][n] to match the runner's batch shape.
            val dataBuffer = Array(1) {
                Array(1) {
                    FloatArray(Output.WIDTH * Output.HEIGHT * NUM_CHANNELS)
                }
            }
            for (i in 0 until dataBuffer[0][0].size) {
                dataBuffer[0][0][i] = 0.0f
            }

            // Key 0 is the slot where runBatch writes the result into dataBuffer.
            outputs[0] = dataBuffer

            // The input shape becomes [1][1][330][135][3].
            val inputBuffer = Array(1) { Array(1) { preProcessedBuffer } }

            superResolutionXLSR8x.runBatch(inputBuffer, outputs)

            val inferenceEnd = System.currentTimeMillis()
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Super Inference took ${inferenceEnd - inferenceStart}ms")
            }

            val outputMat = floatArrayToMat(dataBuffer[0][0])
            val overAllEnd = System.currentTimeMillis()
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Total time: " + (overAllEnd - overallStart))
            }
            // The result is never rotated back, so a landscape input gives a portrait 1080x2640
            // bitmap.
            val result = toBitmap(outputMat)
            outputMat.release()
            return result
        }

    }

    private fun floatArrayToMat(floatArray: FloatArray): Mat {
        val startTime = System.currentTimeMillis()

        // Rows come from the height and columns from the width, giving 2640 rows by 1080 columns
        // with three 8-bit channels.
        val mat = Mat(Output.HEIGHT, Output.WIDTH, CvType.CV_8UC3)
        val size = Output.HEIGHT * Output.WIDTH * NUM_CHANNELS
        val buffer = ByteArray(size)

        for (i in 0 until size) {
            // Floats are truncated, not rounded, and values outside 0..255 are clamped, e.g. 256.7
            // becomes 255.
            buffer[i] = floatArray[i].toInt().coerceIn(0, 255).toByte()
        }

        // The buffer holds exactly rows*cols*3 bytes, so one put from (0,0) fills the whole Mat.
        mat.put(0, 0, buffer)

        val endTime = System.currentTimeMillis()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Super  custom mat creation took ${endTime - startTime} ms")
        }

        return mat

    }

    private fun preProcess(bitmap: Bitmap): Array<Array<FloatArray>> {
        val startTime = System.currentTimeMillis()

        // The image is scaled to exactly 135x330, whatever its aspect ratio.
        val resizedImage = BitmapUtils.resize(bitmap, Input.WIDTH, Input.HEIGHT)
        // Indexed [y][x], so the layout is row-major, like the output.
        val input = Array(Input.HEIGHT) { Array(Input.WIDTH) { FloatArray(NUM_CHANNELS) } }

        for (v in 0 until Input.HEIGHT) {
            for (u in 0 until Input.WIDTH) {
                // getPixel takes (x, y), so u is the column and v the row. The channels keep their
                // raw 0..255 range, and alpha is dropped.
                val pixelValue = resizedImage.getPixel(u, v)
                input[v][u] = floatArrayOf(
                    Color.red(pixelValue).toFloat(),
                    Color.green(pixelValue).toFloat(),
                    Color.blue(pixelValue).toFloat(),
                )
            }
        }
        val endTime = System.currentTimeMillis()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Super Pre-processing took ${endTime - startTime} ms")
        }

        return input
    }
}
