/*
 * Classifies a bitmap with a TFLite model. preProcess makes the image portrait, resizes it to 416
 * by 416, softens it with a 5 by 5 Gaussian blur and flattens it to floats keyed by the input
 * signature name. applyPrediction then runs the model, and postProcess picks the most probable
 * class index. The class does not extend OpencvUtils, so it keeps its own private Mat and Bitmap
 * helpers.
 */
package com.motorola.aiservices.torrinor.ml

import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import app.inference.TfLiteModelRunner
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class SocialNetClassifier(provider: TfLiteModelRunner, processor: BitmapUtils) :
    SocialBaseClassifier(provider, processor) {

    private val inputSignatureName = "serving_default_input_2:0:0"

    override fun preProcess(input: Bitmap): Map<String, FloatArray> {
        val time = System.currentTimeMillis()

        // Wider-than-tall inputs go through rotate with NINETY before the square resize, while
        // other inputs are resized directly.
        val bitmap = if (input.width > input.height) {
            processor.rotate(input, NINETY).let { rotated ->
                processor.resize(rotated, MODEL_SIZE, MODEL_SIZE)
            }
        } else {
            processor.resize(input, MODEL_SIZE, MODEL_SIZE)
        }.run {
            val mat = this.toMat()
            mat.gaussianBlur()
            mat.toBitmap()
        }

        val floatArray = processor.toFloatArrayTransformed(bitmap)

        val timeSpent = System.currentTimeMillis() - time
        if (Logger.DEBUG) Log.d(Logger.tag, "classifier pre processing took: $timeSpent")

        return mapOf(inputSignatureName to floatArray)
    }

    /**
     * Returns null without loading the model when the runner is not loaded, even though preProcess
     * has already run by then.
     */
    override fun applyPrediction(input: Bitmap): Int? {
        return preProcess(input).let { inMap ->
            if (provider.isLoaded()) {
                val time = System.currentTimeMillis()
                provider.runModel(inMap).let {
                    postProcess(it).also {
                        val timeSpent = System.currentTimeMillis() - time
                        if (Logger.DEBUG) Log.d(Logger.tag, "classifier inference took: $timeSpent")
                        if (Logger.DEBUG) Log.d(Logger.tag, "classifier result: $it")
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * Takes the argmax: for [0.1, 0.7, 0.2] the result is 1. A missing key or an empty array gives
     * null, and a tie goes to the first index.
     */
    override fun postProcess(outputMap: Map<String, FloatArray>): Int? {
        //contains the predicted label (class) as an array of probabilities
        return outputMap["StatefulPartitionedCall:0"]?.let { array ->
            array.withIndex().maxByOrNull { it.value }?.index
        }
    }

    private fun Mat.gaussianBlur(
        kSize: Size = Size(BLUR_KERNEL_SIZE, BLUR_KERNEL_SIZE),
        sigmaX: Double = 0.0
    ): Mat {
        Imgproc.GaussianBlur(this, this, kSize, sigmaX)
        return this
    }

    private fun Mat.toBitmap(
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap =
        Bitmap.createBitmap(this.cols(), this.rows(), config).apply {
            Utils.matToBitmap(this@toBitmap, this)
        }

    private fun Bitmap.toMat(): Mat = Mat().run {
        Utils.bitmapToMat(this@toMat, this)
        this
    }
}
