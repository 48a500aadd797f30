package com.motorola.aiservices.styletransferlow

import ai.usecase.MisaRoModel
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.ixveria.MisaRoSource
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelSource

/**
 * The styletransferlow module's model source, as the misaro module's MisaRoSourceImpl: the content
 * and the style image run through the lower-resolution style transfer model at its own size
 * (ImageModel.input), and its styled frame is read back at the content's size.
 */
class StyleTransferLowSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.STYLE_TRANSFER, MODEL_PATH, THREAD_COUNT), MisaRoSource, MisaRoModel {

    /** The content unchanged before load(). */
    override fun performMisaRo(content: Bitmap, reference: Bitmap): Bitmap {
        val interpreter = model?.interpreter ?: return content
        val image = ImageModel(interpreter)
        val styled = FloatArray(interpreter.getOutputTensor(0).numElements())
        interpreter.runForMultipleInputsOutputs(arrayOf(image.input(content), image.input(reference)), mapOf(0 to styled))
        val result = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        for (y in 0 until content.height) for (x in 0 until content.width) {
            val i = image.pixelOf(x, y, content.width, content.height) * 3
            fun channel(c: Int) = (styled[i + c] * 255f).toInt().coerceIn(0, 255)
            result.setPixel(x, y, Color.rgb(channel(0), channel(1), channel(2)))
        }
        return result
    }

    companion object {
        private const val MODEL_PATH = "styletransferlow/style_transfer_low_540x288.tflite"
        private const val THREAD_COUNT = 4
    }
}
