/*
 * Builds the cropping model's input map from one AiCroppingParams2. The bitmap is resized to
 * 224x224 and flattened into floats through transform. The original bitmap height and width and
 * the requested output height and width are passed as separate one-element arrays.
 */
package com.motorola.aiservices.aicropping.processing

import app.cropping.AiCroppingParams2
import image.BitmapUtils
import image.ImageSize

/**
 * Transformer to convert an input to a {@link Map} of model inputs
 * @property bitmapUtils responsible for the transformation of the image
 */

class AiCroppingPreProcessor(
    private val bitmapUtils: BitmapUtils
) {

    companion object {
        private const val ONE = 1F
        private const val MAX_PIXEL_VALUE = 255F
        private const val MIN_PIXEL_VALUE = MAX_PIXEL_VALUE / 2
    }

    /**
     * Maps 0 to -1, 127.5 to 0 and 255 to 1.
     */
    private fun transform(value: Float): Float = (value / MIN_PIXEL_VALUE) - ONE


    fun preProcess(input: AiCroppingParams2): Map<String, FloatArray> {

        val imageArray: FloatArray =  bitmapUtils.toFloatArrayTransformed(
            bitmap = bitmapUtils.resizeTo(bitmap = input.bitmap, newSize = ImageSize(224, 224)),
            maxRGBValue = MAX_PIXEL_VALUE,
            customTransform = ::transform
        )



        val mappedInput = mapOf<String, FloatArray>(
            "input_1:0" to imageArray,
            "input_2:0" to floatArrayOf(input.bitmap.height.toFloat()),
            "input_3:0" to floatArrayOf(input.bitmap.width.toFloat()),
            "input_4:0" to floatArrayOf(input.outputHeight.toFloat()),
            "input_5:0" to floatArrayOf(input.outputWidth.toFloat()),
        )

        return mappedInput
    }

}
