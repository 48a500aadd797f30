package com.motorola.aiservices.wrinkleremoval

import android.content.Context
import android.graphics.Bitmap
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelSource
import wrinkle.removal.WrinkleRemovalDelegate

/**
 * The wrinkle removal module's model source: the module's model smooths the skin of the photo at
 * its own size, and that change is laid over the photo (ImageModel.retouch).
 */
class WrinkleRemovalSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.WRINKLE_REMOVAL, MODEL_PATH, THREAD_COUNT), WrinkleRemovalDelegate {

    /** Null (the photo back unchanged) before load(). */
    override fun performWrinkleRemoval(inputBitmap: Bitmap): Bitmap? {
        val interpreter = model?.interpreter ?: return null
        return ImageModel(interpreter).retouch(inputBitmap)
    }

    companion object {
        private const val MODEL_PATH = "wrinkleremoval/wrinkle_removal.tflite"
        private const val THREAD_COUNT = 4
    }
}
