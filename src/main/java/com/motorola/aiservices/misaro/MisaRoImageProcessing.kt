/*
 * Converts images between Android bitmaps and interleaved BGR or RGB float arrays for the Style
 * Transfer feature. imageResizeWithPadding scales a bitmap to fit a fixed target and pads it with
 * black, recording the padding in a PaddedBitmap so it can be removed later. pixelsToBgrArray and
 * subImagenetValuesFromBgrArray produce mean-centred BGR floats. The reverse path is
 * addImagenetValuesToBgrArray, then clipPixelValues, then bgrArrayToPixels, which packs the values
 * into colour ints. The array methods change their argument in place, and the class holds no
 * state.
 */
package com.motorola.aiservices.misaro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import image.PaddedBitmap
import java.nio.ByteBuffer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Helper functions for the Style Transfer feature.
 */
class MisaRoImageProcessing {

    companion object {
        // ImageNet RGB Mean values
        private const val RED_IMAGENET_MEAN = 123.68f
        private const val GREEN_IMAGENET_MEAN = 116.779f
        private const val BLUE_IMAGENET_MEAN = 103.939f

        // Colors in the RGB structure
        private const val RED_RGB = 0
        private const val GREEN_RGB = 1
        private const val BLUE_RGB = 2

        // Colors in the BGR structure
        private const val BLUE_BGR = 0
        private const val GREEN_BGR = 1
        private const val RED_BGR = 2

        // Minimum and maximum values of the color channels
        private const val MIN_COLOR_VALUE = 0f
        private const val MAX_COLOR_VALUE = 255f

        /** Number of individual color values that make a pixel in RGB color space. */
        private const val RGB_CHANNELS = 3

        /** Number of individual color values that make a pixel in BGR color space. */
        private const val BGR_CHANNELS = 3
    }

    /**
     * Undoes subImagenetValuesFromBgrArray in place; pixels = size / 3 rounds down, so one or two
     * trailing values are left unchanged.
     */
    fun addImagenetValuesToBgrArray(values: FloatArray) {
        val pixels = values.size / BGR_CHANNELS // As BGR has 3 values per pixel
        for (i in 0 until pixels) {
            val index = i * BGR_CHANNELS
            values[index + BLUE_BGR] += BLUE_IMAGENET_MEAN
            values[index + GREEN_BGR] += GREEN_IMAGENET_MEAN
            values[index + RED_BGR] += RED_IMAGENET_MEAN
        }
    }

    /**
     * The swap rewrites the caller's array to RGB order before packing, so the BGR values are no
     * longer available afterwards.
     */
    fun bgrArrayToPixels(values: FloatArray): IntArray {
        val pixels = values.size / BGR_CHANNELS // As BGR has 3 values per pixel

        // Swap Red and Blue (B and R in BGR) pixel color values to adapt to android color values
        for (i in 0 until pixels) {
            val index = i * BGR_CHANNELS
            val redValue = values[index + RED_BGR]
            values[index + RED_BGR] = values[index + BLUE_BGR]
            values[index + BLUE_BGR] = redValue
        }

        return rgbArrayToPixels(values)
    }

    /**
     * Clamps in place, so a value of -3.2 becomes 0 and 270 becomes 255; run this before packing
     * colours so each channel stays in the 0..255 range.
     */
    fun clipPixelValues(values: FloatArray) {
        for (i in values.indices) {
            if (values[i] < MIN_COLOR_VALUE) values[i] = MIN_COLOR_VALUE
            if (values[i] > MAX_COLOR_VALUE) values[i] = MAX_COLOR_VALUE
        }
    }

    /**
     * The buffer must hold width * height * 4 bytes in ARGB_8888 layout; rewind makes the copy
     * start at position 0 even after the buffer has been written.
     */
    fun convertToBitmap(buffer: ByteBuffer, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        buffer.rewind()
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    /**
     * Halving with ceil factors times and then doubling gives the smallest multiple of 2^factors
     * that is at least dim: 721 with 3 factors goes 361, 181, 91, then 91 * 8 = 728.
     */
    fun correctSize(dim: Int, factors: Int = 3): Int {
        var tryValue = dim.toDouble()

        for (i in 0 until factors) {
            tryValue = ceil(tryValue / 2)
        }

        for (i in 0 until factors) {
            tryValue *= 2
        }

        return tryValue.toInt()
    }

    /**
     * For a 1000x2000 source (aspect 2) and a 720x1280 target (about 1.78), the first portrait
     * branch gives 1280 high by 640 wide, so left = right = 40 and top = bottom = 0. For a
     * 1920x1080 source, the final branch gives 720 wide by floor(720 * 0.5625) = 405 high, so top
     * = 437 and bottom = 438.
     */
    fun imageResizeWithPadding(
        img: Bitmap,
        targetW: Int = 720,
        targetH: Int = 1280
    ): PaddedBitmap {
        val ret = PaddedBitmap()
        val srcAspectRatio = img.height.toDouble() / img.width
        val targetAspectRatio = targetH.toDouble() / targetW

        var scaledHeight = targetH.toDouble()
        var scaledWidth = targetW.toDouble()
        when {
            srcAspectRatio > 1 -> {
                // Portrait source
                when {
                    srcAspectRatio > targetAspectRatio && targetAspectRatio > 1 -> {
                        scaledHeight = scaledHeight.coerceAtLeast(scaledWidth)
                        scaledWidth = floor(scaledHeight / srcAspectRatio)
                    }
                    srcAspectRatio > targetAspectRatio && targetAspectRatio <= 1 -> {
                        scaledHeight = scaledHeight.coerceAtMost(scaledWidth)
                        scaledWidth = floor(scaledHeight / srcAspectRatio)
                    }
                    else -> {
                        scaledHeight = floor(srcAspectRatio * scaledWidth)
                    }
                }
            }
            // Landscape or square source
            srcAspectRatio > targetAspectRatio -> {
                scaledHeight = scaledHeight.coerceAtMost(scaledWidth)
                scaledWidth = floor(scaledHeight / srcAspectRatio)
            }
            srcAspectRatio <= targetAspectRatio && targetAspectRatio <= 1 -> {
                scaledWidth = scaledWidth.coerceAtLeast(scaledHeight)
                scaledHeight = floor(scaledWidth * srcAspectRatio)
            }
            else -> {
                scaledWidth = scaledWidth.coerceAtMost(scaledHeight)
                scaledHeight = floor(scaledWidth * srcAspectRatio)
            }
        }

        val resizedBitmap = Bitmap.createScaledBitmap(
            img,
            scaledWidth.toInt(),
            scaledHeight.toInt(),
            false
        )

        val paddingHeight = targetH - scaledHeight
        val paddingWidth = targetW - scaledWidth

        // Top and left take the rounded-down half of the padding and bottom and right take the
        // rest, so with an odd padding the extra pixel goes to the bottom or the right.
        ret.top = (paddingHeight / 2).toInt()
        ret.bottom = (paddingHeight - ret.top).toInt()
        ret.left = (paddingWidth / 2).toInt()
        ret.right = (paddingWidth - ret.left).toInt()
        ret.img = addBorder(
            resizedBitmap,
            ret.top,
            ret.left,
            Color.BLACK,
            targetW,
            targetH
        )

        return ret
    }

    /**
     * The canvas is filled with the colour first, so every area the scaled bitmap does not cover
     * stays as border; the bitmap's config is kept, with ARGB_8888 used when it is null.
     */
    private fun addBorder(
        bmp: Bitmap,
        top: Int,
        left: Int,
        color: Int,
        width: Int,
        height: Int
    ): Bitmap {
        val dest = Bitmap.createBitmap(
            width,
            height,
            bmp.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(dest)
        canvas.drawColor(color)
        canvas.drawBitmap(bmp, left.toFloat(), top.toFloat(), null)
        return dest
    }

    /**
     * Alpha is dropped, and the output holds three floats per pixel in blue, green, red order,
     * each 0..255.
     */
    fun pixelsToBgrArray(imagePixels: IntArray): FloatArray {
        val bgrImage = FloatArray(imagePixels.size * BGR_CHANNELS)

        for (i in imagePixels.indices) {
            val pixel = imagePixels[i]
            val index = i * BGR_CHANNELS

            bgrImage[index + BLUE_BGR] = Color.blue(pixel).toFloat()
            bgrImage[index + GREEN_BGR] = Color.green(pixel).toFloat()
            bgrImage[index + RED_BGR] = Color.red(pixel).toFloat()
        }

        return bgrImage
    }

    /**
     * The scale matrix stretches each axis on its own, so the aspect ratio is not kept, and
     * filtering is off.
     */
    fun resizeBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val matrix = Matrix()
        matrix.setScale(
            (newWidth.toFloat() / bitmap.width),
            (newHeight.toFloat() / bitmap.height)
        )

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }

    /**
     * Each channel is rounded to the nearest integer, and the packed colour is fully opaque.
     */
    fun rgbArrayToPixels(values: FloatArray): IntArray {
        require(values.size % RGB_CHANNELS == 0) {
            "Expected a multiple of $RGB_CHANNELS values, found ${values.size}"
        }

        val pixels = values.size / RGB_CHANNELS // As RGB has 3 values per pixel
        val pixelColors = IntArray(pixels)

        for (i in 0 until pixels) {
            val r = values[i * RGB_CHANNELS + RED_RGB].roundToInt()
            val g = values[i * RGB_CHANNELS + GREEN_RGB].roundToInt()
            val b = values[i * RGB_CHANNELS + BLUE_RGB].roundToInt()

            pixelColors[i] = Color.rgb(r, g, b)
        }

        return pixelColors
    }

    /**
     * With filtering on, a rotation that is not a multiple of 90 degrees makes the result larger,
     * sized to the bounding box of the rotated source.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Subtracts the ImageNet means in place, per channel, matching each mean to its BGR slot; with
     * the same one or two leftover values as in the add method left unchanged.
     */
    fun subImagenetValuesFromBgrArray(values: FloatArray) {
        val pixels = values.size / BGR_CHANNELS // As BGR has 3 values per pixel
        for (i in 0 until pixels) {
            val index = i * BGR_CHANNELS
            values[index + BLUE_BGR] -= BLUE_IMAGENET_MEAN
            values[index + GREEN_BGR] -= GREEN_IMAGENET_MEAN
            values[index + RED_BGR] -= RED_IMAGENET_MEAN
        }
    }
}
