/*
 * Runs AI cropping through a TFLite model held by the injected runner. load, isLoaded and release
 * all go to that runner, so the loaded model lives there, not in this class. A prediction passes
 * the input through the pre-processor into a map of named float arrays, runs the model on it, then
 * gives both the raw output map and the original input to the post-processor, which builds the
 * result list.
 */
package com.motorola.aiservices.aicropping

import android.util.Log
import com.motorola.aiservices.aicropping.processing.AiCroppingPostProcessor
import com.motorola.aiservices.aicropping.processing.AiCroppingPreProcessor
import com.motorola.aiservices.core.log.Logger
import app.cropping.AiCroppingParams2
import app.cropping.AiCroppingResult2
import app.cropping.AiCroppingSource
import app.inference.TfLiteModelRunner
import usecase.ModelType

/**
 * AI cropping source backed by a TFLite model: loads and releases the model
 * and predicts cropping results for a given input.
 */
class AiCroppingSourceImpl(
    private val provider: TfLiteModelRunner,
    private val preProcessor: AiCroppingPreProcessor,
    private val postProcessor: AiCroppingPostProcessor
) : AiCroppingSource {

    override fun isLoaded(): Boolean = provider.isLoaded()

    override suspend fun load() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "load")
        }
        // The runner is asked for the AI_CROPPING use case, with the model file read from this
        // asset path.
        provider.loadModel(
            useCase = ModelType.AI_CROPPING, // model type
            assetName = "aicropping/cropping_model_v3.tflite" // model path
        )
    }

    override fun release() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "release")
        }
        provider.release()
    }

    /**
     * This method does not check isLoaded, so load must have completed on the same runner before a
     * prediction is made.
     */
    override fun runAiCroppingPrediction(input: AiCroppingParams2): ArrayList<AiCroppingResult2> {
        // Pre process input
        val inputBuffer: Map<String, FloatArray> = preProcessor.preProcess(input)
        // Execute Inference
        val startTime = System.currentTimeMillis()
        val results: Map<String, FloatArray> = provider.runModel(inputBuffer)
        // The measured time covers only the model run, not pre- or post-processing.
        val endTime = System.currentTimeMillis()
        if (Logger.DEBUG) {
            Log.d(
                Logger.tag
                , ("Total execution time for image cropping: ${(endTime - startTime)}ms")
            )
        }
        // Post process result for output
        return postProcessor.postProcess(results, input)
    }
}
