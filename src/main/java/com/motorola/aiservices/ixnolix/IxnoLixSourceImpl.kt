/*
 * Runs one image through the TFLite runner. The processor resizes the image to the model's input
 * size and adjusts its contrast and brightness, then the runner runs it, and the output is scaled
 * back to the input image's size. The loaded model is fixed by load, and release frees the runner.
 */
package com.motorola.aiservices.ixnolix

import android.util.Log
import app.ixnolix.IxnoLixParams
import app.ixnolix.IxnoLixResult
import app.ixnolix.IxnoLixSource
import app.inference.TfLiteModelRunner
import usecase.ModelType
import com.motorola.aiservices.core.log.Logger

internal class IxnoLixSourceImpl(
    private val provider: TfLiteModelRunner,
    private val processor: IxnoLixProcessor
) : IxnoLixSource {
    override fun applyIxnoLix(input: IxnoLixParams): IxnoLixResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "applyIxnoLix")

        // Shape index 2 is taken as width and index 1 as height; with no shape, the image's own
        // size is used.
        val width = provider.getInputShape()?.get(2) ?: input.image.width
        val height = provider.getInputShape()?.get(1) ?: input.image.height

        // A null runner output makes postProcess return null, so the unchanged input image is
        // returned.
        return IxnoLixResult(processor.postProcess(
            processor.preProcess(
                input.image,
                input.definitionType,
                width,
                height
            )?.let { provider.runImage(it) },
            width, height,
            input.image.width, input.image.height
        ) ?: input.image)
    }

    override fun isLoaded() = provider.isLoaded()

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")

        provider.loadModel(
            ModelType.BW_REGULAR,
            "ixnolix/bw_grayss.tflite"
        )
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")

        provider.release()
    }
}
