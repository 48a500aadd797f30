/*
 * Serves sepia requests by wiring a TfLiteModelRunner to a BradaBexProcessor. load asks the runner
 * for the sepia model at a fixed asset path. applyBradaBex takes the model's input size,
 * pre-processes the image, runs it, and post-processes the result back to the original size. Debug
 * logging is gated by Logger.DEBUG.
 */
package com.motorola.aiservices.bradabex

import usecase.ModelType
import android.util.Log
import app.inference.TfLiteModelRunner
import app.sepia.BradaBexParams
import app.sepia.BradaBexResult
import app.sepia.BradaBexSource
import com.motorola.aiservices.core.log.Logger
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class BradaBexSourceImpl(
    private val provider: TfLiteModelRunner,
    private val processor: BradaBexProcessor
) : BradaBexSource {

    override suspend fun load() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "load")
        }
        provider.loadModel(ModelType.AI_SEPIA, "bradabex/new_sepia.tflite")
    }

    override fun release() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "release")
        }
        provider.release()
    }

    override fun isLoaded(): Boolean {
        return provider.isLoaded()
    }

    override fun applyBradaBex(input: BradaBexParams): BradaBexResult {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "applyBradaBex")
        }
        // The input shape is read as [batch, height, width, channels], for example [1, 512, 512,
        // 3]. When there is no shape, the image's own size is used.
        val width = provider.getInputShape()?.get(2) ?: input.image.width
        val height = provider.getInputShape()?.get(1) ?: input.image.height
        val tensorImage: TensorImage? = processor.preProcess(input.image, input.definitionType, width, height)
        val postProcess: TensorBuffer? = tensorImage?.let { provider.runImage(it) }
        val outImg = processor.postProcess(postProcess, width, height, input.image.width, input.image.height)
        // If pre-processing or inference gives nothing, the result is the unchanged input image.
        return BradaBexResult(outImg ?: input.image)
    }
}
