/*
 * Stylizes a bitmap with a TFLite style-transfer model and returns it as an OpenCV Mat.
 * applyInference drives the whole path. It loads the model and feeds a 600x600 copy of the input
 * as "content" and the brush drawable as "style". applyStyle then reads the styled output, the
 * resized content is drawn over it at low opacity, and the result is converted to a Mat with its
 * saturation raised. The model is closed at the end of every call, so each call loads it again
 * through load.
 */
package com.motorola.aiservices.fashionstyletransfer.model.misaro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.core.content.ContextCompat

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.fashionstyletransfer.R
import com.motorola.aiservices.fashionstyletransfer.model.OpencvUtils

import image.BitmapUtils

import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class OilPaintingMisaRo(private val context: Context) : OpencvUtils() {

    // Style_Model
    private val model: TFLiteMisaRoModel = TFLiteMisaRoModel()
    private var isLoaded = false

    fun applyInference(bitmap: Bitmap) : Mat {
        val start = System.currentTimeMillis()

        // Load model
        val isLoaded = load(context)
        val modelLoadedTime = System.currentTimeMillis()
        if (Logger.DEBUG) { Log.d(Logger.tag, "model loaded?: $isLoaded") }
        if (Logger.DEBUG) { Log.d(Logger.tag, "style transfer load took" + (modelLoadedTime - start)) }

        // Set up
        val time = System.currentTimeMillis()

        val contentImage = BitmapUtils.resize(bitmap, DEFAULT_HEIGHT, DEFAULT_HEIGHT)
        // Both inputs must be fed before applyStyle, because it reads the output straight from
        // model.run().
        model.feedImage("content", contentImage) // Feed model

        // The style image is drawn from the brush drawable at its intrinsic size and then resized
        // to the same 600x600 as the content.
        val initialStyleImage = getBitmapFromDrawable(context, R.drawable.brush)

        val styleImage = BitmapUtils.resize(initialStyleImage, DEFAULT_HEIGHT, DEFAULT_HEIGHT)
        model.feedImage("style", styleImage) // Feed model
        // Inference
        val styleTransferredImage = applyStyle(DEFAULT_HEIGHT, DEFAULT_HEIGHT)
        // An ALPHA of 50 on Paint's 0–255 scale draws the content at about 20% opacity over the
        // styled image.
        val blendedImg = blendBitmaps(styleTransferredImage, contentImage, ALPHA)
        val blendedImgMat = toMat(blendedImg)
        val elapsedTime = System.currentTimeMillis() - time
        // Closing here frees the model after each run, so load has to run again before the next
        // feedImage; applyInference does this at its start.
        model.close()
        if (Logger.DEBUG) { Log.d(Logger.tag, "style transfer took"+ elapsedTime) }

        // Enhance image saturation level: convert the image to HSV and
        // scale the saturation channel by FACTOR
        return increaseSaturation(blendedImgMat, FACTOR)
    }

    /**
     * Return a stylized rgb image.
     */
    private fun applyStyle(originalHeight: Int, originalWidth: Int): Bitmap {
        // The bitmap size comes from GraphicUtils.correctSize with FACTORS, so it can differ from
        // the 600 passed in. The pixel array from modelToRGB must hold at least width*height
        // values.
        val height = GraphicUtils.correctSize(originalHeight, FACTORS)
        val width = GraphicUtils.correctSize(originalWidth, FACTORS)
        // Get model output
        val styleTransferredImage = model.run()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The stride equals width, so the rows are packed back to back from offset 0.
        bitmap.setPixels(
            GraphicUtils.modelToRGB(styleTransferredImage),
            0,
            width,
            0,
            0,
            width,
            height
        )
        return bitmap
    }

    // Method to blend two bitmaps
    private fun blendBitmaps(bitmap1: Bitmap, bitmap2: Bitmap?, blendFactor: Int): Bitmap {
        // The result takes bitmap1's size. bitmap2 is drawn from the top-left corner, so any part
        // of it past that area is cut off.
        val resultBitmap = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(resultBitmap)
        val paint = Paint()

        // Draw the first bitmap
        canvas.drawBitmap(bitmap1, 0f, 0f, paint)

        // Blend the second bitmap
        paint.alpha = blendFactor
        // SRC_ATOP keeps the destination's alpha and draws the source only where the destination
        // already has coverage.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        // The !! throws if no second bitmap is given.
        canvas.drawBitmap(bitmap2!!, 0f, 0f, paint)

        return resultBitmap
    }
    private fun getBitmapFromDrawable(context: Context, drawableId: Int): Bitmap {
        val drawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
        // This throws if the resource id gives no drawable, and the bitmap uses the drawable's
        // intrinsic width and height.
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun increaseSaturation(inputImage: Mat, saturationFactor: Double): Mat {
        val hsvImage = Mat()
        // The input is read as BGR. In the HSV result, channel 1 is saturation.
        Imgproc.cvtColor(inputImage, hsvImage, Imgproc.COLOR_BGR2HSV)
        val rows = hsvImage.rows()
        val cols = hsvImage.cols()
        for (y in 0 until rows) {
            for (x in 0 until cols) {
                val hsvValue = hsvImage[y, x]
                // Saturation is multiplied by FACTOR and clamped. For example, S=40 becomes 160,
                // while S=100 would give 400 and is cut to 255.
                hsvValue[1] = (hsvValue[1] * saturationFactor).coerceIn(0.0..RGB_MAX)
                hsvImage.put(y, x, *hsvValue)
            }
        }
        val rgbImage = Mat()
        // The result is converted back to BGR order, despite the variable name.
        Imgproc.cvtColor(hsvImage, rgbImage, Imgproc.COLOR_HSV2BGR)
        return rgbImage

    }

    fun load(context: Context): Boolean {
        // The init result is stored in the field so that isLoaded reflects the latest load
        // attempt.
        isLoaded = model.init(context, ModelConfiguration.SMALLER_7_3MB_MODEL)
        return isLoaded
    }

    private companion object {
        private const val DEFAULT_HEIGHT = 600
        private const val FACTORS = 3
        private const val RGB_MAX = 255.0
        private const val ALPHA = 50
        private const val FACTOR = 4.0
    }
}
