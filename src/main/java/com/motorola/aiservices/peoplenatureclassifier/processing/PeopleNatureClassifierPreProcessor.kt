/*
 * Builds the model's input tensor from a bitmap. It resizes the bitmap to width × height and
 * converts it to RGB floats. Each value the callback receives maps to v/127.5 − 1, so 0 → −1,
 * 127.5 → 0 and 255 → 1. The tensor is returned keyed by the input tensor name.
 */
package com.motorola.aiservices.peoplenatureclassifier.processing

import android.graphics.Bitmap
import app.inference.TfLiteModelRunner
import image.BitmapUtils

class PeopleNatureClassifierPreProcessor(
    private val provider: TfLiteModelRunner,
    private val processor: BitmapUtils
) {
    fun preProcess(input: Bitmap, height: Int, width: Int): Map<String, FloatArray> {
        // Width goes before height here, the reverse of this method's parameter order.
        val resizedImage = BitmapUtils.resize(input, width, height)
        val imageTensor =
            BitmapUtils.toFloatArrayInColorSpace(resizedImage, MAX_COLOR_VALUE, "RGB") {
                value: Float,
                _: Int ->
                (value / CONST_VALUE) - MIN_COLOR_VALUE
            }
        return mapOf(INPUT_TENSORS to imageTensor)
    }

    companion object {
        private const val MAX_COLOR_VALUE = 255f
        private const val MIN_COLOR_VALUE = 1f
        private const val CONST_VALUE = 127.5f
        private const val INPUT_TENSORS = "serving_default_input_1:0:0"
    }
}
