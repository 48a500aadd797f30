package com.motorola.aiservices.dravefen

import android.content.Context
import android.graphics.Bitmap
import app.dravefen.DraveFenDetector
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelSource

/**
 * The sky segmentation module's model source: the module's model gives each pixel of the photo, at
 * its own size, the likelihood that it is sky; the mask is white where that is above one half and
 * black elsewhere, at the photo's size.
 */
class DraveFenSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.SKY_SEGMENTATION, MODEL_PATH, THREAD_COUNT), DraveFenDetector {

    /** Null (the photo back unchanged) before load(). */
    override fun performDraveFen(bitmap: Bitmap): Bitmap? {
        val interpreter = model?.interpreter ?: return null
        return ImageModel(interpreter).mask(bitmap, SKY_THRESHOLD)
    }

    companion object {
        private const val MODEL_PATH = "dravefen/sky_segmentation.tflite"
        private const val THREAD_COUNT = 4
        private const val SKY_THRESHOLD = 0.5f
    }
}
