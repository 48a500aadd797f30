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

class SuperResolutionXLSR4x (private val superResolutionXLSR4x : TfLiteModelRunner): OpencvUtils() {
    private companion object{
        /**
         * Each output side is four times the input side: 270 x 4 = 1080 and 660 x 4 = 2640.
         */
        object Output { // model output size
            const val WIDTH: Int = 1080
            const val HEIGHT: Int = 2640
        }
        object Input { // model input size
            const val WIDTH: Int = 270
            const val HEIGHT: Int = 660
        }
        private const val NUM_CHANNELS: Int = 3
        private const val MODEL_FILENAME = "fashionstyletransfer/xlsr_model_x4_660x270_v1-4.tflite"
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
        // Rows are the height and columns are the width. The buffer holds 2640 x 1080 x 3 =
        // 8,553,600 interleaved channel values in row order, so floatArray must be at least that
        // long.
        val outputMat= Mat(Output.HEIGHT, Output.WIDTH, CvType.CV_8UC3)
        val byteArray : ByteArray = ByteArray(Output.HEIGHT * Output.WIDTH * NUM_CHANNELS)
        for (i in 0 until Output.HEIGHT * Output.WIDTH * NUM_CHANNELS) {
            // toInt truncates toward zero and toByte keeps the low eight bits. So 200.7 becomes
            // 200, which the unsigned Mat reads as 200, and values outside 0..255 are clamped
            // first, e.g. 256 becomes 255.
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
        // Indexed [y][x], so the layout is height by width by channel, 660 x 270 x 3, holding raw
        // 0..255 channel values.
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
     * Runs 4x super resolution on the given image, loading the model first if needed.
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
                // Wider-than-tall images are turned to portrait and never turned back, so the
                // result is always 1080x2640.
                val preProcessedImageMat = preProcessedImage.toMat()
                Core.rotate(preProcessedImageMat, preProcessedImageMat, Core.ROTATE_90_CLOCKWISE)
                preProcessedImage = preProcessedImageMat.toBitmap()
                preProcessedImageMat.release()
            }

            val startTime = System.currentTimeMillis()

            val inputs: Array<Array<FloatArray>> = preProcess(preProcessedImage) // pre-process
            // Wraps the image in a batch of one, 1 x 660 x 270 x 3.
            val inputArray = arrayOf(inputs)
            val preProcessTimeEnd = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(Logger.tag, "Preprocessing took ${preProcessTimeEnd - startTime}ms")

            // Inference
            val superInferenceTimeStart = System.currentTimeMillis()
            val superMap = HashMap<Int, Any>()
            // The model writes its whole output as one flat array, stored under output index 0.
            val superOutputMap = Array(1) { Array(1) { FloatArray(Output.WIDTH * Output.HEIGHT * NUM_CHANNELS) } }
            for (i in 0 until Output.WIDTH * Output.HEIGHT * NUM_CHANNELS){
                superOutputMap[0][0][i] = 0f
            }

            superMap[0] = superOutputMap
            superResolutionXLSR4x.runBatch(arrayOf(inputArray), superMap)

            val superInferenceTimeEnd = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(Logger.tag, "Super Inference took ${superInferenceTimeEnd - superInferenceTimeStart}ms")

            // Postprocessing
            val superResolutionMat = floatArrayToMat(superOutputMap[0][0])


            val endTime = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(Logger.tag, "Total time: ${endTime - startTime}")

            val superResolutionBitmap = superResolutionMat.toBitmap()
            superResolutionMat.release()
            return superResolutionBitmap


        }
    }

    fun isModelLoaded(): Boolean {
        return superResolutionXLSR4x.isLoaded()
    }

    suspend fun load() {
        superResolutionXLSR4x.loadModel(ModelType.FASHION_STYLE_TRANSFER_SR4X, MODEL_FILENAME)
    }

    fun release() {
        superResolutionXLSR4x.release()
    }
}
