package com.motorola.aiservices.backgroundsegmentation

import android.content.Context
import android.graphics.Bitmap
import app.models.config.FeatureType
import app.segmentation.BackgroundSegmenter
import app.tflite.ImageModel
import app.tflite.TfLiteModelSource

/**
 * The background segmentation module's model source: the module's model gives each pixel of the
 * photo, at its own size, the likelihood that it is background; the mask is white where that is
 * above one half and black over the subject, at the photo's size.
 */
class BackgroundSegmentationSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.BACKGROUND_SEGMENTATION, MODEL_PATH, THREAD_COUNT), BackgroundSegmenter {

    /** Null (the photo back unchanged) before load(). */
    override fun performBackgroundSegmentation(input: Bitmap): Bitmap? {
        val interpreter = model?.interpreter ?: return null
        return ImageModel(interpreter).mask(input, BACKGROUND_THRESHOLD)
    }

    companion object {
        private const val MODEL_PATH = "backgroundsegmentation/background_segmentation.tflite"
        private const val THREAD_COUNT = 4
        private const val BACKGROUND_THRESHOLD = 0.5f
    }
}
