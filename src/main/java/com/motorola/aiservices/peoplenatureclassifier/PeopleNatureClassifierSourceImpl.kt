/*
 * Runs a TFLite classifier on a Bitmap through the injected TfLiteModelRunner. load registers the
 * model asset on the CPU, and isLoaded reports whether it is ready. performPeopleNatureClassifier
 * sizes the input with the pre-processor from the model's input shape, runs the model and turns
 * the raw output into named scores with the post-processor, while release frees the runner.
 */
package com.motorola.aiservices.peoplenatureclassifier

import app.inference.TfLiteModelRunner

import datasource.PeopleNatureClassifierSource

import android.graphics.Bitmap
import android.util.Log

import com.motorola.aiservices.core.extensions.safeLet
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPostProcessor
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPreProcessor

import usecase.ModelType

class PeopleNatureClassifierSourceImpl(
    private val provider: TfLiteModelRunner,
    private val preProcessor: PeopleNatureClassifierPreProcessor,
    private val postProcessor: PeopleNatureClassifierPostProcessor
): PeopleNatureClassifierSource {

    override fun isLoaded(): Boolean = provider.isLoaded()

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        provider.loadModel(
            useCase = ModelType.PEOPLE_NATURE_CLASSIFIER,
            assetName = "peoplenatureclassifier/scene_classifier_v2.1.1.tflite",
            useGpu = false
        )
    }

    override fun performPeopleNatureClassifier(input: Bitmap): Map<String, Float> {
        // The result stays an empty map when the model is not loaded or its input shape is
        // unusable.
        var result: Map<String, Float> = mutableMapOf()
        if (provider.isLoaded()) {
            // Index 2 of the input shape becomes x and index 1 becomes y; a shape with fewer than
            // three dimensions gives null, so safeLet skips inference.
            val inputSize1 = provider.getInputShape()?.takeIf { it.size > 2 }?.get(2)
            val inputSize2 = provider.getInputShape()?.takeIf { it.size > 2 }?.get(1)
            safeLet(inputSize1, inputSize2) { x, y ->
                val alignedInput = preProcessor.preProcess(input, x, y)
                val rawModelResult = provider.runModel(inputs = alignedInput)
                result = postProcessor.postProcess(rawModelResult)
            }
        }
        return result
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        provider.release()
    }
}
