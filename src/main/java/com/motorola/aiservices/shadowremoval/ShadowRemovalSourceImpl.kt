package com.motorola.aiservices.shadowremoval

import android.content.Context
import android.graphics.Bitmap
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelSource
import shadowmodel.ShadowRemover

/**
 * The shadow removal module's model source: the module's model evens out the light of the photo at
 * its own size, and that change is laid over the photo (ImageModel.retouch).
 */
class ShadowRemovalSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.SHADOW_REMOVAL, MODEL_PATH, THREAD_COUNT), ShadowRemover {

    /** Null (the photo back unchanged) before load(). */
    override fun performShadowRemoval(bitmap: Bitmap): Bitmap? {
        val interpreter = model?.interpreter ?: return null
        return ImageModel(interpreter).retouch(bitmap)
    }

    companion object {
        private const val MODEL_PATH = "shadowremoval/shadow_removal.tflite"
        private const val THREAD_COUNT = 4
    }
}
