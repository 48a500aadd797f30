package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Provides utility functions for using OpenCV with Android. Enables converting between
 * Bitmap and Mat objects, and performing common image processing operations
 * like dilation, erosion, opening, closing, flipping etc.
 *
 * Use toMat() and toBitmap() to convert between representations.
 * Extension functions allow chaining operations like
 * `bitmap.toMat().dilate(kernel).erode(kernel).toBitmap()`.
 */
open class OpencvUtils {

    companion object {
        // Size of the blank bitmap created when a Mat has no rows or columns
        private const val SYNTHETIC_SIZE = 200

        // Default kernel size for morphological operations
        private const val STRUCT_ELEM_SIZE = 15.0
    }

    /**
     * Dilate the mask
     */
    fun Mat.dilate(kernel: Mat): Mat {
        // Works in place: the receiver itself is changed and returned, so chained calls all modify
        // the same Mat.
        return this.apply { Imgproc.dilate(this, this, kernel) }
    }

    /**
     * Erode the mask
     */
    fun Mat.erode(kernel: Mat): Mat {
        return this.apply { Imgproc.erode(this, this, kernel) }
    }

    /**
     * Remove noise from the mask
     */
    fun Mat.open(kernel: Mat): Mat {
        // Erode first, then dilate: specks smaller than the kernel vanish and the surviving shapes
        // grow back. Reversing the order gives close() instead.
        return this.apply {
            Imgproc.erode(this, this, kernel)
            Imgproc.dilate(this, this, kernel)
        }
    }

    /**
     * Remove small holes from the mask
     */
    fun Mat.close(kernel: Mat): Mat {
        // Dilate first, then erode: gaps and holes smaller than the kernel are filled before the
        // outline shrinks back to its size.
        return this.apply {
            Imgproc.dilate(this, this, kernel)
            Imgproc.erode(this, this, kernel)
        }
    }

    /**
     * Computes the bounding 'Rect' of the 'Mat'
     */
    fun Mat.boundingRect(): Rect {
        return Imgproc.boundingRect(this)
    }

    /**
     * Transform a 'Mat' into a list of 'MatOfPoint'
     */
    fun Mat.findContours(): List<MatOfPoint> {
        val contours = mutableListOf<MatOfPoint>()
        val hierarchy = Mat()
        // RETR_EXTERNAL keeps only outermost contours, so holes inside a shape are not returned.
        // CHAIN_APPROX_NONE keeps every boundary point. The hierarchy is not returned.
        Imgproc.findContours(this, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE)
        hierarchy.release()
        return contours
    }

    /**
     * Flip an image
     *
     * @param flipCode 1 for horizontal flip, 0 for vertical flip, -1 for both
     */
    @JvmName("mirrorOf") fun mirror(mat: Mat, flipCode: Int = 1): Mat = mat.mirror(flipCode)

    fun Mat.mirror(flipCode: Int = 1): Mat {
        // Unlike the morphology helpers, this writes to a new Mat and leaves the receiver
        // unchanged.
        val flipped = Mat()
        Core.flip(this, flipped, flipCode)
        return flipped
    }

    /**
     * Generate a kernel of size (width, height)
     *
     * @param width The kernel width, in pixels
     * @param height The kernel height, in pixels
     */
    fun getStructElement(width: Double = STRUCT_ELEM_SIZE, height: Double = STRUCT_ELEM_SIZE): Mat {
        return Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(width, height))
    }

    // Bitmap extensions

    /**
     * Converts a Bitmap to a Mat.
     *
     * @return The converted Mat.
     */
    @JvmName("matOf") fun toMat(bitmap: Bitmap): Mat = bitmap.toMat()

    fun Bitmap.toMat(): Mat {
        val mat = Mat()
        Utils.bitmapToMat(this, mat)
        return mat
    }

    // Mat extensions
    /**
     * Converts a Mat to a Bitmap. An empty Mat gives a blank SYNTHETIC_SIZE square Bitmap.
     *
     * @return The converted Bitmap.
     */
    @JvmName("bitmapOf") fun toBitmap(mat: Mat): Bitmap = mat.toBitmap()

    fun Mat.toBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        var bitmap: Bitmap? = null

        // Bitmap.createBitmap throws on a zero width or height, so both dimensions are checked.
        if (this.cols() > 0 && this.rows() > 0) {
            bitmap = Bitmap.createBitmap(this.cols(), this.rows(), config)
            // matToBitmap needs the Bitmap to match the Mat's size; cols() is the width and rows()
            // the height.
            Utils.matToBitmap(this, bitmap)
        } else {
            bitmap = Bitmap.createBitmap(SYNTHETIC_SIZE, SYNTHETIC_SIZE, config)
        }

        return bitmap
    }
}
