/*
 * Decides whether a bitmap shows social network content, using one model output and a fixed
 * threshold. applyPrediction first preprocesses the image, then runs the provider's model only
 * when the provider reports it is loaded, and passes the output map to postProcess. preProcess
 * turns landscape input to portrait, resizes it to 416x416, normalizes each float per channel, and
 * keys the array by the model's input signature name. postProcess reads the first value of a named
 * output and compares it with 0.5.
 */
package com.motorola.aiservices.torrinor.ml

import app.inference.TfLiteModelRunner
import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils

class SocialUnknownNetClassifier(
    provider: TfLiteModelRunner,
    processor: BitmapUtils
) : SocialBaseClassifier(provider, processor) {

    /**
     * The key the preprocessed array is stored under, so it must match the model's input signature
     * name.
     */
    private val inputSignatureName = "serving_default_input_2:0:0"

    override fun applyPrediction(input: Bitmap): Boolean {
        val preProcessed = preProcess(input)

        // Stays false when the provider is not loaded, so an unloaded model reports no social
        // network.
        var isSocialNetwork = false
        if (provider.isLoaded()) {
            val start = System.currentTimeMillis()
            isSocialNetwork = postProcess(provider.runModel(preProcessed))
            val inferenceTime = System.currentTimeMillis() - start
            val tag = Logger.tag
            if (Logger.DEBUG) {
                Log.d(tag, "unknown classifier inference took: $inferenceTime")
            }
            val resultTag = Logger.tag
            if (Logger.DEBUG) {
                Log.d(resultTag, "unknown classifier result (is social network): $isSocialNetwork")
            }
        }
        return isSocialNetwork
    }

    override fun postProcess(outputMap: Map<String, FloatArray>): Boolean {
        // Get output result
        val outputName = "StatefulPartitionedCall:0"
        val outputResult = outputMap[outputName]

        // A missing output entry or an empty-handed lookup falls back to 0f, which then yields
        // false.
        val resultSocialNetwork = outputResult?.get(0) ?: 0f
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "unknown classifier confidence: $resultSocialNetwork")
        }

        // The comparison is strict, so a confidence of exactly 0.5 counts as not a social network.
        return resultSocialNetwork > 0.5
    }

    override fun preProcess(input: Bitmap): Map<String, FloatArray> {
        val inputSizeWidth = 416
        val inputSizeHeight = 416

        val start = System.currentTimeMillis()

        // Landscape input is rotated to portrait before resizing
        val resized =
            if (input.width > input.height) {
                val rotated = processor.rotate(input, 90f)
                processor.resize(rotated, inputSizeWidth, inputSizeHeight)
            } else {
                processor.resize(input, inputSizeWidth, inputSizeHeight)
            }

        val means = processor.toFloatArrayTransformed(resized, 1f).let { px ->
            FloatArray(px.size) { (px[it] - processor.channelMeans[it % 3]) / processor.channelStds[it % 3] }
        }

        val inferenceTime = System.currentTimeMillis() - start
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "unknown classifier pre processing took: $inferenceTime")
        }


        return mapOf(inputSignatureName to means)
    }
}
