/*
 * Turns a Bitmap into the named float input map for the image-quality model. preProcessV2 scales
 * the image so its shorter side becomes MINIMUM_SIZE and takes a centred PATCH_SIZE square. It
 * then converts the pixels to floats in BGR order, subtracting a per-channel mean. preProcess is a
 * simpler path that resizes to the given size under a different input name.
 */
package com.motorola.aiservices.imagequality.processing

import android.graphics.Bitmap
import app.inference.TfLiteModelRunner
import image.BitmapUtils

class ImageQualityPreProcessor(private val provider: TfLiteModelRunner, private val processor: BitmapUtils) {
  @Suppress("unused")
  fun preProcess(image: Bitmap, height: Int, width: Int): Map<String, FloatArray> {
    val modelInput = processor.resize(image, width, height)
    return mapOf("serving_default_input_1:0:0" to processor.toFloatArrayTransformed(modelInput, MAX_COLOR_VALUE))
  }

  fun preProcessV2(input: Bitmap): Map<String, FloatArray> {
    val minDim = minOf(input.width, input.height)
    // Example: a 1000x750 image gives minDim 750 and scale 0.512, so it is resized to 512x384.
    val scale = MINIMUM_SIZE / minDim.toFloat()
    var newHeight = (input.height * scale).toInt()
    if (newHeight < PATCH_SIZE) {
      newHeight = PATCH_SIZE
    }
    var newWidth = (input.width * scale).toInt()
    if (newWidth < PATCH_SIZE) {
      newWidth = PATCH_SIZE
    }
    val h = newHeight
    val w = newWidth
    // Center crop of PATCH_SIZE x PATCH_SIZE from the scaled image
    val modelInput =
      Bitmap.createBitmap(
        processor.resize(input, w, h),
        (w - PATCH_SIZE) / 2,
        (h - PATCH_SIZE) / 2,
        PATCH_SIZE,
        PATCH_SIZE
      )
    // The lambda subtracts the mean at each channel index, where the means are listed in BGR
    // order.
    return mapOf(
      "image:0" to
        processor.toFloatArrayInColorSpace(modelInput, MAX_COLOR_VALUE, "BGR") { value, index ->
          return@toFloatArrayInColorSpace value - IMAGE_NET_MEAN[index]
        }
    )
  }

  private companion object {
    private val IMAGE_NET_MEAN = listOf(103.939f, 116.779f, 123.68f)
    private const val PATCH_SIZE = 320
    private const val MINIMUM_SIZE = 384
    private const val MAX_COLOR_VALUE = 255f
  }
}
