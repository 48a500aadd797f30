package com.motorola.aiservices.peoplenatureclassifier

import app.inference.TfLiteModelRunner

import source.ModelMonitor

import android.graphics.Bitmap
import android.util.Log

import com.motorola.aiservices.core.extensions.safeLet
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPostProcessor
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPreProcessor

import model.ModelType

class PeopleNatureClassifierSourceImpl(
    private val provider: TfLiteModelRunner,
    private val preProcessor: PeopleNatureClassifierPreProcessor,
    private val postProcessor: PeopleNatureClassifierPostProcessor
): ModelMonitor {

    override fun isLoaded(): Boolean = provider.isLoaded()

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.getTag(), "load")
        provider.loadModel(
            modelType = ModelType.PEOPLE_NATURE_CLASSIFIER,
            modelFilePath = "peoplenatureclassifier/scene_classifier_v2.1.1.tflite",
            addSignature = true,
            isGpuAccelerated = false
        )
    }

    /**
     * Returns an empty map when the model is not loaded or its input shape has fewer than three
     * dimensions.
     */
    override fun performPeopleNatureClassifier(input: Bitmap): Map<String, Float> {
        var result: Map<String, Float> = mutableMapOf()
        if (provider.isLoaded()) {
            // Shape index 2 is passed as x and index 1 as y to the preprocessor.
            val inputSize1 = provider.getInputShape()?.takeIf { it.size > 2 }?.get(2)
            val inputSize2 = provider.getInputShape()?.takeIf { it.size > 2 }?.get(1)
            safeLet(inputSize1, inputSize2) { x, y ->
                val alignedInput = preProcessor.preProcess(input, x, y)
                // The cast checks only that the result is a Map; key and value types are not
                // verified here.
                val rawModelResult = provider.runModel(input = alignedInput) as Map<String, Float>
                result = postProcessor.postProcess(rawModelResult)
            }
        }
        return result
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.getTag(), "release")
        provider.release()
    }
}
