/*
 * Runs a TensorFlow Lite image model on an input bitmap and returns the rendered image.
 * applySeldeTec sizes the model input from the runner's input shape and has SeldeTecProcessor
 * pre-process the bitmap. It then runs the buffer through TfLiteModelRunner and post-processes the
 * output back to the original dimensions. load and release hand model lifetime to the runner, and
 * release also closes the processor.
 */
package com.motorola.aiservices.seldetec

import android.graphics.Bitmap
import android.util.Log
import app.seldetec.SeldeTecParams
import app.seldetec.SeldeTecResult
import app.seldetec.SeldeTecPredictor
import com.motorola.aiservices.seldetec.processing.SeldeTecProcessor
import com.motorola.aiservices.core.log.Logger
import usecase.ModelType
import app.inference.TfLiteModelRunner
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class SeldeTecSourceImpl(private val provider: TfLiteModelRunner,
                      private val processor: SeldeTecProcessor
) : SeldeTecPredictor {

    override fun applySeldeTec(input: SeldeTecParams): SeldeTecResult {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "applySeldeTec")
        }
        // The shape is read as batch, height, width, so index 2 is width and index 1 is height;
        // when no shape is known, the image's own size is used.
        val width = provider.getInputShape()?.get(2) ?: input.image.width
        val height = provider.getInputShape()?.get(1) ?: input.image.height

        val inputBuffer = processor.preProcess(input.image, input.definitionType, width, height)
        // A null preprocessed buffer skips inference and hands postProcess a null output.
        val outputBuffer: TensorBuffer? = if (inputBuffer != null) provider.runImage(inputBuffer) else null

        val bitmapResult : Bitmap?  =
            processor.postProcess(outputBuffer, width, height, input.image.width, input.image.height)

        // When post-processing yields no bitmap, the unmodified input image is returned instead.
        val image = bitmapResult ?: input.image

        return SeldeTecResult(image)
    }

    /**
     * Loaded state comes solely from the runner, not from the processor.
     */
    override fun isLoaded(): Boolean = provider.isLoaded()

    override suspend fun load() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "load")
        }

        // Loads the model from a bundled asset under the BW_ART model type.
        provider.loadModel(
            useCase = ModelType.BW_ART,
            assetName = "seldetec/bw_draw_.tflite"
        )
    }

    override fun release() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "release")
        }
        provider.release()
        processor.close()
    }
}
