/*
 * Scores a bitmap's image quality with a TFLite model held by a TfLiteModelRunner. load asks the
 * runner to load the bundled model file with GPU use enabled. performImageQuality preprocesses the
 * bitmap, runs the model and turns its outputs into one float. release frees the runner.
 */
package com.motorola.aiservices.imagequality

import android.graphics.Bitmap
import android.util.Log

import app.inference.TfLiteModelRunner

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.imagequality.processing.ImageQualityPostProcessor
import com.motorola.aiservices.imagequality.processing.ImageQualityPreProcessor

import usecase.ModelType

import imagequality.data.ImageQualitySource

class ImageQualitySourceImpl(
    private val provider: TfLiteModelRunner,
    private val preProcessor: ImageQualityPreProcessor,
    private val postProcessor: ImageQualityPostProcessor
) : ImageQualitySource {
    override fun isLoaded(): Boolean {
        return provider.isLoaded()
    }

    override suspend fun load() {
        if (Logger.DEBUG) { Log.d(Logger.tag, "load") }
        provider.loadModel(
            ModelType.IMAGE_QUALITY,
            MODEL_FILE,
            useGpu = true
        )
    }

    override fun performImageQuality(input: Bitmap): Float {
        // Before a successful load, or after release, the model is not run and 0f is returned. So
        // a score of 0f can also mean that the source was not ready.
        return if (provider.isLoaded()) {
            val inputs = preProcessor.preProcessV2(input)
            val outputs = provider.runModel(inputs)
            postProcessor.postProcess(outputs)
        } else {
            0f
        }
    }

    override fun release() {
        if (Logger.DEBUG) { Log.d(Logger.tag, "release") }
        provider.release()
    }

    companion object {
        private const val MODEL_FILE = "imagequality/scoring_model_v1.1.tflite"
    }
}
