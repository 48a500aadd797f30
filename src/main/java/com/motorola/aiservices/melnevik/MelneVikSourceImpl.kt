package com.motorola.aiservices.melnevik

import android.util.Log
import app.cartoon.MelneVikSource
import app.cartoon4.MelneVikParams
import app.cartoon4.MelneVikResult
import app.inference.TfLiteModelRunner
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.melnevik.processor.MelneVikImageProcessor
import image.ImageSize
import usecase.ModelType

/**
 * The cartoon GAN model of the melnevik feature module: the image processor turns the picture
 * into the model's 768x1024 input and the model's output back into a picture of the input's size.
 */
internal class MelneVikSourceImpl(
    private val provider: TfLiteModelRunner,
    private val processor: MelneVikImageProcessor
) : MelneVikSource {

    override suspend fun load() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "load")
        }
        provider.loadModel(ModelType.CARTOON_GAN, MODEL_NAME)
    }

    override fun release() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "release")
        }
        provider.release()
    }

    override fun isLoaded(): Boolean = provider.isLoaded()

    override fun applyMelneVik(input: MelneVikParams): MelneVikResult {
        val output = provider.runModel(processor.preProcess(input.image))
        return MelneVikResult(processor.postProcess(output, ImageSize(input.image.width, input.image.height)))
    }

    companion object {
        const val MODEL_NAME = "melnevik/cartoon_gan.tflite"
    }
}
