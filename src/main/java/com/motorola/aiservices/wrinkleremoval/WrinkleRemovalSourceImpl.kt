package com.motorola.aiservices.wrinkleremoval

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelWrapper
import com.motorola.aiservices.core.log.Logger
import wrinkle.removal.WrinkleRemovalDelegate

/**
 * The wrinkle removal module's model source: the module's model smooths the skin of the photo at
 * its own size, and that change is laid over the photo (ImageModel.retouch).
 */
class WrinkleRemovalSourceImpl(private val context: Context) : WrinkleRemovalDelegate {

    private var model: TfLiteModelWrapper? = null

    override fun isLoaded(): Boolean = model != null

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        if (model == null) model = ImageModel.load(context, FeatureType.WRINKLE_REMOVAL, MODEL_PATH, THREAD_COUNT)
    }

    /** Null (the photo back unchanged) before load(). */
    override fun performWrinkleRemoval(inputBitmap: Bitmap): Bitmap? {
        val interpreter = model?.interpreter ?: return null
        return ImageModel(interpreter).retouch(inputBitmap)
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        model?.interpreter?.close()
        model?.delegate?.close()
        model = null
    }

    companion object {
        private const val MODEL_PATH = "wrinkleremoval/wrinkle_removal.tflite"
        private const val THREAD_COUNT = 4
    }
}
