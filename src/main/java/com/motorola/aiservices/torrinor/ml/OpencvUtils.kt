/*
 * Wraps OpenCV image operations as Mat extension functions that change the receiver in place and
 * return it, so calls chain: for example toMat, toGray, gaussianBlur, threshold, then
 * findContours, with getStructElement supplying the kernel for erode and dilate. Because these
 * extensions are class members, they can be called only where an OpencvUtils instance is in scope
 * as the receiver, such as inside a subclass.
 */
package com.motorola.aiservices.torrinor.ml

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

open class OpencvUtils {

    companion object {
        private const val BLUR_KERNEL_SIZE = 99.0
        private const val STRUCT_ELEM_SIZE = 15.0
        private const val THRESHOLD_VALUE = 50.0
        private const val DEFAULT_MAX_THR = 255.0
        private const val THRESHOLD_TYPE = 9

    }

    /**
     * Writes the single-channel result over the receiver, so the caller's colour Mat is replaced
     * after this call.
     */
    fun Mat.toGray(): Mat {
        Imgproc.cvtColor(this, this, Imgproc.COLOR_RGB2GRAY)
        return this
    }

    fun Mat.threshold(
        thresh: Double = THRESHOLD_VALUE,
        maxVal: Double = DEFAULT_MAX_THR,
        type: Int = THRESHOLD_TYPE
    ): Mat {
        Imgproc.threshold(
            this,
            this,
            thresh,
            maxVal,
            type
        )
        return this
    }

    /**
     * The default 99 by 99 kernel is odd, as GaussianBlur requires, and a sigmaX of 0 lets OpenCV
     * derive sigma from the kernel size.
     */
    fun Mat.gaussianBlur(
        kSize: Size = Size(BLUR_KERNEL_SIZE, BLUR_KERNEL_SIZE),
        sigmaX: Double = 0.0
    ): Mat {
        Imgproc.GaussianBlur(this, this, kSize, sigmaX)
        return this
    }

    fun getStructElement(
        width: Double = STRUCT_ELEM_SIZE,
        height: Double = STRUCT_ELEM_SIZE
    ): Mat =
        Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(width, height))

    fun Mat.bitwiseNot(): Mat {
        Core.bitwise_not(this, this)
        return this
    }

    fun Mat.erode(kernel: Mat): Mat {
        Imgproc.erode(this, this, kernel)
        return this
    }

    fun Mat.dilate(kernel: Mat): Mat {
        Imgproc.dilate(this, this, kernel)
        return this
    }

    /**
     * Expects a single-channel 8-bit image, so gray and threshold usually run first. Only the
     * outermost contours are kept, each with every boundary point, and the unused hierarchy is
     * released.
     */
    fun Mat.findContours(): MutableList<MatOfPoint> {
        val hierarchy = Mat()
        val contours: MutableList<MatOfPoint> = ArrayList<MatOfPoint>()
        Imgproc.findContours(
            this, contours, hierarchy,
            Imgproc.RETR_EXTERNAL,
            Imgproc.CHAIN_APPROX_NONE
        )
        hierarchy.release()

        return contours
    }

    fun Bitmap.toMat(): Mat = Mat().run {
        Utils.bitmapToMat(this@toMat, this)
        this
    }

    fun Mat.toBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap =
        Bitmap.createBitmap(cols(), rows(), config).apply {
            Utils.matToBitmap(this@toBitmap, this)
        }
}
