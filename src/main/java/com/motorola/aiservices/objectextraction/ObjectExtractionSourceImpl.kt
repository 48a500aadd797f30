package com.motorola.aiservices.objectextraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.models.config.FeatureType
import app.tflite.ImageModel
import app.tflite.TfLiteModelSource
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import kotlin.math.roundToInt

/**
 * The object extraction module's model source: the module's model gives each pixel of the photo, at
 * its own size, the likelihood that it belongs to the object. The mask, at the photo's size, is that
 * likelihood as a grey level, or, binarized, white where it is above one half and black elsewhere.
 * The masked object is the photo with the mask as its alpha: the object's pixels, transparent
 * elsewhere.
 */
class ObjectExtractionSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.OBJECT_EXTRACTION, MODEL_PATH, THREAD_COUNT), ObjectExtractionModel {

    override suspend fun performObjectExtraction(input: ObjectExtractionParams): ObjectExtractionResult {
        load()
        val imageModel = ImageModel(model?.interpreter ?: throw IllegalStateException("Object extraction model not loaded"))
        val bmp = input.bmp
        val likelihood = imageModel.run(imageModel.input(bmp))
        val mask = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val maskedObject = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        for (y in 0 until bmp.height) for (x in 0 until bmp.width) {
            val level = maskLevel(likelihood[imageModel.pixelOf(x, y, bmp.width, bmp.height)], input.binarize)
            mask.setPixel(x, y, Color.rgb(level, level, level))
            val pixel = bmp.getPixel(x, y)
            maskedObject.setPixel(x, y, Color.argb(Color.alpha(pixel) * level / 255, Color.red(pixel), Color.green(pixel), Color.blue(pixel)))
        }
        return ObjectExtractionResult(mask, maskedObject)
    }

    companion object {
        private const val MODEL_PATH = "objectextraction/object_extraction.tflite"
        private const val THREAD_COUNT = 4
        private const val OBJECT_THRESHOLD = 0.5f

        /** A likelihood as a mask level, 0..255; binarized, 255 above the threshold and 0 elsewhere. */
        fun maskLevel(likelihood: Float, binarize: Boolean): Int = when {
            !binarize -> (likelihood.coerceIn(0f, 1f) * 255).roundToInt()
            likelihood > OBJECT_THRESHOLD -> 255
            else -> 0
        }
    }
}
