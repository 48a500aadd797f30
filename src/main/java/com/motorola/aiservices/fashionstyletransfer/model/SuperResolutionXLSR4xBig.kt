package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import app.inference.TfLiteModelRunner
import usecase.ModelType
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat

class SuperResolutionXLSR4xBig (private val superResolutionXLSR4xBig : TfLiteModelRunner): OpencvUtils() {
    private companion object {
        object Output { // model output size
            /**
             * Four times the input size: 405 x 4 = 1620 and 990 x 4 = 3960.
             */
            const val WIDTH: Int = 1620
            const val HEIGHT: Int = 3960
        }
        object Input { // model input size
            const val WIDTH: Int = 405
            const val HEIGHT: Int = 990
        }

        /**
         * The 1620x3960 output is scaled by two thirds to 1080x2640, the same size the smaller
         * model returns.
         */
        private const val WIDTH: Int = 1080 // desired result width
        private const val HEIGHT: Int = 2640 // desired result height
        private const val NUM_CHANNELS: Int = 3
        private const val MODEL_FILENAME = "fashionstyletransfer/xlsr_model_x4_990x405_v1-4.tflite"

    }
    /**
     * Serializes the work in applyPrediction on this instance, so concurrent calls never use the
     * runner at the same time.
     */
    private val lock = Any()

    /**
     * Convert a float array to an image represented by a Mat
     * @param floatArray a float array representation of image
     * @return image represented by a Mat
     */
    private fun floatArrayToMat(floatArray: FloatArray): Mat {
        val start = System.currentTimeMillis()
        // Rows are Output.HEIGHT and columns Output.WIDTH. The buffer holds 3960
        // x 1620 x 3 = 19,245,600 bytes, so floatArray must be at least that long.
        val outputMat= Mat(Output.HEIGHT, Output.WIDTH, CvType.CV_8UC3)
        val byteArray: ByteArray = ByteArray(Output.HEIGHT * Output.WIDTH * NUM_CHANNELS)
        for (i in 0 until Output.HEIGHT * Output.WIDTH * NUM_CHANNELS) {
            // Truncates toward zero and keeps the low eight bits, after values outside 0..255 are
            // clamped, e.g. 256 becomes 255.
            byteArray[i] = floatArray[i].toInt().coerceIn(0, 255).toByte()
        }
        outputMat.put(0,0,byteArray)


        val end = System.currentTimeMillis()
        if (Logger.DEBUG) Log.d(Logger.tag, "Super  custom mat creation took ${end - start} ms")
        return outputMat
    }

    /**
     * Prepare the input image for processing by changing it to a float array and adjusting the size
     * for the model's needs.
     *
     * @return input image converted to float array.
     */
    private fun preProcess(preProcessedImage: Bitmap): Array<Array<FloatArray>> {
        val start = System.currentTimeMillis()
        // Convert input image to float array as a single input for the interpreter
        var scaledImage: Bitmap =
            BitmapUtils.resize(
                preProcessedImage,
                Input.WIDTH,
                Input.HEIGHT
            ) // resize input to the model size
        // Indexed [y][x], giving a height by width by channel layout of 990 x 405 x 3 with raw
        // 0..255 values.
        val inputs: Array<Array<FloatArray>> =
            Array(Input.HEIGHT) { Array(Input.WIDTH) { FloatArray(NUM_CHANNELS) } } // initiate model input image
        for (y in 0 until Input.HEIGHT) for (x in 0 until Input.WIDTH) {
            val px: Int = scaledImage.getPixel(x, y)
            val r: Float = Color.red(px).toFloat()
            val g: Float = Color.green(px).toFloat()
            val b: Float = Color.blue(px).toFloat()
            inputs[y][x] = floatArrayOf(r, g, b)
        }

        val end = System.currentTimeMillis()
        if (Logger.DEBUG) Log.d(Logger.tag, "Super Pre-processing took ${end - start} ms")
        return inputs
    }

    /**
     * Runs 4x super resolution on the given image, loading the model first if needed, and
     * resizes the result to the desired size.
     * @param inputRaw the image to upscale, rotated to portrait if it is wider than tall
     * @return the upscaled image
     */
    suspend fun applyPrediction(inputRaw: Bitmap): Bitmap {
        if (!isModelLoaded()) load()

        synchronized(lock) {
            // Variables
            var preProcessedImage = inputRaw // the image to process

            // Rotate image to the right position
            if (inputRaw.width > inputRaw.height){
                // Wider-than-tall images are turned to portrait and never turned back.
                val preProcessedImageMat = preProcessedImage.toMat()
                Core.rotate(preProcessedImageMat, preProcessedImageMat, Core.ROTATE_90_CLOCKWISE)
                preProcessedImage = preProcessedImageMat.toBitmap()
                preProcessedImageMat.release()
            }

            // Begin timing and processing
            val startTime = System.currentTimeMillis()

            val inputs: Array<Array<FloatArray>> =preProcess(preProcessedImage) // pre-process
            val preProcessTimeEnd = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(Logger.tag, "Preprocessing took ${preProcessTimeEnd - startTime}ms")

            // Inference
            val superInferenceTimeStart = System.currentTimeMillis()
            val superMap = HashMap<Int, Any>()
            val superOutputMap = Array(1) { Array(1) { FloatArray(Output.WIDTH * Output.HEIGHT * NUM_CHANNELS) } }
            for (i in 0 until Output.WIDTH * Output.HEIGHT * NUM_CHANNELS) {
                superOutputMap[0][0][i] = 0f
            }

            superMap[0] = superOutputMap
            // The single input is a batch of one, 1 x 990 x 405 x 3. Output index 0 receives the
            // whole result as one flat array.
            superResolutionXLSR4xBig.runBatch(arrayOf(arrayOf(inputs)), superMap)

            val superInferenceTimeEnd = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(Logger.tag, "Super Inference took ${superInferenceTimeEnd - superInferenceTimeStart}ms")

            // Postprocessing
            var superResolutionMat = floatArrayToMat(superOutputMap[0][0])


            val endTime = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(Logger.tag, "Total time: ${endTime - startTime}")

            // Returned at 1080x2640 regardless of the input size or orientation.
            val superResolutionBitmap = superResolutionMat.toBitmap()
            superResolutionMat.release()
            val resizedOutputToPhoto = BitmapUtils.resize(superResolutionBitmap, WIDTH, HEIGHT)

            return resizedOutputToPhoto

        }
    }

    fun isModelLoaded(): Boolean {
        return superResolutionXLSR4xBig.isLoaded()
    }

    suspend fun load() {
        superResolutionXLSR4xBig.loadModel(ModelType.FASHION_STYLE_TRANSFER_SR4X_BIG, MODEL_FILENAME)
    }

    fun release() {
        superResolutionXLSR4xBig.release()
    }
}
