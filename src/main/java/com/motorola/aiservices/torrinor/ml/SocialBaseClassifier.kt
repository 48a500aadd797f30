/*
 * Base for social classifiers that hold a model runner and a bitmap helper. Subclasses split the
 * work into preProcess to named float inputs, applyPrediction, and postProcess of named float
 * outputs.
 */
package com.motorola.aiservices.torrinor.ml

import android.graphics.Bitmap
import image.BitmapUtils
import app.inference.TfLiteModelRunner

abstract class SocialBaseClassifier(
    val provider: TfLiteModelRunner,
    val processor: BitmapUtils
) {

    abstract fun preProcess(input: Bitmap): Map<String, FloatArray>

    abstract fun applyPrediction(input: Bitmap): Any?

    abstract fun postProcess(outputMap: Map<String, FloatArray>): Any?

    companion object {
        const val MODEL_SIZE = 416
        const val CONFIDENCE_THRESHOLD = 0.5f
        const val BLUR_KERNEL_SIZE = 5.0
        const val NINETY = 90f
    }
}
