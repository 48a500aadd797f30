package com.motorola.aiservices.dalvivel.ml.cv

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Contains Computer Vision Algorithms for dalvivel
 */
class ComputerVisionAlgorithms {

    private val tag = ComputerVisionAlgorithms::class.java.name

    companion object {
        private const val MAXVAL = 255.0
        private const val THREE = 3
    }

    /**
     * Should get Binarized depth map
     *
     * @param depthMap the depth map as a integers array
     * @param height the height of the Foreground Mask
     * @param width the width of the Foreground Mask
     * @param threshold the threshold to binarize the depth map
     * @return the binarized array
     */
    @SuppressLint("NoOp")
    fun applyBinarization(depthMap: IntArray, height: Int, width: Int, threshold: Double): IntArray {
        //OpenCV operations work with Float, so array should be converted to this type
        val depthFloat = FloatArray(depthMap.size) { depthMap[it].toFloat() }
        // The Mat is filled row by row, so depthMap must hold height * width values in row-major
        // order.
        val depthMat = Mat(height, width, CvType.CV_32FC1)
        depthMat.put(0, 0, depthFloat)

        if (Logger.DEBUG) Log.d(Logger.tag, "Depth Size" + depthMap.size)
        // Type 0 is THRESH_BINARY, so values above threshold become 255 (MAXVAL) and all others
        // become 0, written in place.
        Imgproc.threshold(depthMat, depthMat, threshold, MAXVAL, 0)

        val returnedArray = IntArray(depthMap.size)
        var counter = 0
        if (returnedArray.size == depthMap.size) {
            // Reads back in the same row-major order, so each output index matches its input
            // index.
            for (i in 0 until height) {
                for (j in 0 until width) {
                    // get this pixel's binarized value
                    val binarizedChannel = depthMat.get(i, j)[0]
                    returnedArray[counter] = binarizedChannel.toInt()
                    counter++
                }
            }
        } else return depthMap

        depthMat.release()
        return returnedArray
    }

    /**
     * Converts an array of colors in Bitmap
     *
     * @param colors color array
     * @param outWidth bitmap width
     * @param outHeight bitmap height
     * @return bitmap created from color array
     */
    fun intArrayToBitmap(colors: IntArray, outWidth: Int, outHeight: Int): Bitmap {
        // Holds three back-to-back copies of colors. createBitmap reads its entries as ARGB ints,
        // so a binarized 255 lands in the blue channel.
        val rgbPixels = IntArray(colors.size * THREE)

        // Assign three times the same value to the new array to convert to a RGB image
        var counter = 0
        for (i in 0 until THREE) {
            for (c in colors.indices) {
                rgbPixels[counter] = colors[c]
                counter++
            }
        }
        // Creates a Bitmap from an int array
        return Bitmap.createBitmap(rgbPixels, outWidth, outHeight, Bitmap.Config.RGB_565)
    }
}
