package com.motorola.aiservices.shadowremoval

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelWrapper
import com.motorola.aiservices.core.log.Logger
import shadowmodel.ShadowRemover

/**
 * The shadow removal module's model source: the module's model evens out the light of the photo at
 * its own size, and that change is laid over the photo (ImageModel.retouch).
 */
class ShadowRemovalSourceImpl(private val context: Context) : ShadowRemover {

    private var model: TfLiteModelWrapper? = null

    override fun isLoaded(): Boolean = model != null

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        if (model == null) model = ImageModel.load(context, FeatureType.SHADOW_REMOVAL, MODEL_PATH, THREAD_COUNT)
    }

    /** Null (the photo back unchanged) before load(). */
    override fun performShadowRemoval(bitmap: Bitmap): Bitmap? {
        val interpreter = model?.interpreter ?: return null
        return ImageModel(interpreter).retouch(bitmap)
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        model?.interpreter?.close()
        model?.delegate?.close()
        model = null
    }

    companion object {
        private const val MODEL_PATH = "shadowremoval/shadow_removal.tflite"
        private const val THREAD_COUNT = 4
    }
}
