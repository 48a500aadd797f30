package com.motorola.aiservices.dalvivel.ml.cv

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.motorola.aiservices.dalvivel.ml.data.DalviVelRiskArtifacts
import com.motorola.aiservices.dalvivel.ml.data.DalviVelTrajectory
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import image.ImageSize
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.imgproc.Imgproc
import org.opencv.imgproc.Moments

/**
 * Contains Computer Vision Algorithms using depthMap
 */
class Effect3DAlgorithmsByDepth: Effect3DAlgorithms() {

    private val tag = Effect3DAlgorithmsByDepth::class.java.name

    companion object {

        // Numbers
        private const val THRESHOLD = 110.0
        private const val SIZE = 256
        private const val NINE = 9
        private const val SIX = 6
        private const val TWELVE = 12

        // Percentage
        private const val TEN_PERCENT = 0.10f
        private const val FIFTEEN_PERCENT = 0.15f
        private const val THREE_QUARTERS = 0.75f
        private const val FIFTY_FIVE_PERCENT = 0.55f
    }

    /**
     * Method to get the X, Y and Z coordinates and its factors to apply the 3D effect as
     * @param depthMap the depth map as a integers array
     * @param width foreground mask width
     * @param height foreground mask height
     * @return the trajectory to apply the effect
     */
    fun get3DCoordinatesByDepthMap (
        depthMap: IntArray,
        width: Int,
        height: Int
    ): DalviVelTrajectory {

        // Factors to be applied to the image
        val xFactor: Float
        val yFactor: Float
        val zFactor: Float

        // Array used to convert the binary mask from Integer to Float
        val depthFloat = FloatArray(depthMap.size) { depthMap[it].toFloat() }

        // Center of mass coordinates
        val com: Point

        // Mat vector used to extract the center of mass
        val depthMat = Mat(height, width, CvType.CV_32FC1)

        // Applies the map to a new Mat object to perform image operations
        depthMat.put(0, 0, depthFloat)

        // Binarizes the depth map
        Imgproc.threshold(depthMat, depthMat, FACTOR_3D_THRESHOLD, RGB_MAX, Imgproc.THRESH_BINARY)

        // open CV Object that stores the mass center info
        val moments: Moments = Imgproc.moments(depthMat, true)
        depthMat.release()

        // center of mass calculation
        val mX = moments.m10 / moments.m00
        // With binaryImage true, every nonzero pixel counts as 1, so m00 is the number of pixels
        // above 100. If there are none, m00 is 0 and mX, mY are NaN, but ratio is then 0 and the
        // defaults are used.
        val mY = moments.m01 / moments.m00
        com = Point(mX, mY)
        if (Logger.DEBUG) Log.d(Logger.tag, "$tag: Center of Mass: ${com.x} ${com.y}")

        // Estimation of the area that corresponds to the objects that will remain in focus
        val ratio = moments.m00.toFloat() / (width * height)
        // Example: a 640x480 map with 30720 pixels above the threshold gives ratio 0.1 and zFactor
        // 3.5 - 0.2 = 3.3. x and y are the centroid offsets from the centre, in [-0.5, 0.5].
        if (ratio > MIN_AREA_FOR_LATERAL_MOV) {
            // Proportional increase to xFactor, yFactor and zFactor according to its
            // position and the ratio between the objects in focus and the total image area
            // These equations are the result of tests and heuristics
            yFactor = com.y.toFloat() / height - HALF.toFloat()
            xFactor = com.x.toFloat() / width - HALF.toFloat()
            zFactor = THREE_HALF - ratio * TWO
        } else {
            // Default values for zoom effect
            zFactor = DEFAULT_Z
            // These defaults exceed the 0.17 bound, so checkBoundaries returns 0.17 for both.
            xFactor = DEFAULT_X
            yFactor = DEFAULT_Y
        }

        if (Logger.DEBUG) Log.d(Logger.tag, "$tag: 3D factors: ${DalviVelTrajectory(xFactor, yFactor, zFactor)}")
        return checkBoundaries(DalviVelTrajectory(xFactor, yFactor, zFactor))
    }

    /**
     * Method verify the image risk and sets the correct DalviVelRiskArtifacts
     * @param depthMap array to apply the algorithm
     * @param width foreground mask width
     * @param height foreground mask height
     */
    @SuppressLint("NoOp")
    fun verifyRiskByDepth(
            depthMap: IntArray,
            width: Int,
            height: Int
    ): DalviVelRiskArtifacts {

        val cv = ComputerVisionAlgorithms()

        //Apply the binarizition
        val binarizedArray = cv.applyBinarization(depthMap, height, width, THRESHOLD)
        val bitmapImg = cv.intArrayToBitmap(binarizedArray, width, height)
        val resizedImg = BitmapUtils.resizeTo(bitmapImg, ImageSize(SIZE, SIZE))

        //Splits the resized image in a 3x3 grid, column by column
        val cells = mutableListOf<Bitmap>()
        // 256 / 3 truncates to 85, so the cells cover 255x255 and leave out the last pixel row and
        // column.
        val step = (resizedImg.width.toFloat() / THREE).toInt()
        // x runs outer, giving cells[x * 3 + y]. Below, colorsArray[i][j] is therefore image
        // column i, row j.
        for (x in 0 until THREE) {
            for (y in 0 until THREE) {
                val cell = Bitmap.createBitmap(resizedImg, x * step, y * step, step, step)
                cells.add(cell)
            }
        }

        var reduceNum = 0
        var trustScore = 0f

        //List that stores the areas values
        val colorsArray = Array(THREE) { FloatArray(THREE) }

        //Foreground Importance Verifications
        var index = 0

        //Iterates the 9 areas
        var i = 0
        while (i < THREE) {
            var j = 0
            while (j < THREE) {
                val bitmap = cells[index]
                // Sized at three times the cell, but getPixels fills only the first width * height
                // entries. The rest stay 0 and add nothing.
                val colors = IntArray(bitmap.width * bitmap.height * THREE)
                //Gets RGB values
                bitmap.getPixels(colors, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

                //Gets the sum of the RGB values and insert to the corresponding area counter
                var k = 0
                // Each pixel adds (R + G + B) / 256. A binarized value sits in blue, so a set
                // pixel adds about 1 and a cell sum approximates its set pixels out of 7225.
                while (k < colors.size) {
                    //Sum of the values on each color, this number had to converge on 0 to become a high possibility of a correct foreground
                    colorsArray[i][j] += (Color.green(colors[k]) + Color.red(colors[k]) +
                            Color.blue(colors[k])).toFloat() / SIZE
                    k++
                }

                //reduceNum Increment if the area is considered a foreground
                //Thresholds are fractions of a ninth of the resized image area
                if (colorsArray[i][j] < SIZE * SIZE / NINE.toFloat() * TEN_PERCENT) {
                    reduceNum++
                }
                if (Logger.DEBUG) Log.d(Logger.tag, "Low Risk improved" + reduceNum)
                j++
                index++
            }
            i++
        }
        // With SIZE * SIZE / 9 about 7282, a cell is ideal below about 728 and too big above about
        // 5461. It is too low between about 1092 and 4005, and sums in the remaining gaps change
        // nothing.
        i = 0
        while (i < THREE) {
            var counter = 0
            var j = 0
            while (j < THREE) {
                //if the area is considered an good foreground increase the counter
                if (colorsArray[i][j] < SIZE * SIZE / NINE.toFloat() * TEN_PERCENT) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Ideal")
                    counter++
                } else {
                    if (colorsArray[i][j] > SIZE * SIZE / NINE.toFloat() * THREE_QUARTERS) {
                        if (Logger.DEBUG) Log.d(Logger.tag, "Too Big")
                        trustScore += 1f / THREE
                    } else {
                        if ((colorsArray[i][j] > SIZE * SIZE / NINE.toFloat() * FIFTEEN_PERCENT &&
                                        colorsArray[i][j] < SIZE * SIZE / NINE.toFloat() * FIFTY_FIVE_PERCENT)
                        ) {
                            if (Logger.DEBUG) Log.d(Logger.tag, "Too Low")
                            trustScore -= 1f
                        }
                    }
                }

                j++
            }
            //If more than the area have less colors than max they are considered a good foreground
            if (counter > 2) {
                // counter > 2 means all three cells of this image column are ideal.
                reduceNum++
                trustScore += 1f
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "Reduced Risk")
            i++
        }
        i = 0
        // Same checks over image rows, so every cell is scored twice: a too-big cell adds 2/3 in
        // total and a too-low cell subtracts 2.
        while (i < THREE) {
            var counter = 0
            var j = 0
            while (j < THREE) {
                //if the area is considered an good foreground increase the counter
                if (colorsArray[j][i] < SIZE * SIZE / NINE.toFloat() * TEN_PERCENT) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Ideal")
                    counter++
                } else {
                    if (colorsArray[j][i] > SIZE * SIZE / NINE.toFloat() * THREE_QUARTERS) {
                        if (Logger.DEBUG) Log.d(Logger.tag, "Too Big")
                        trustScore += 1f / THREE
                    } else {
                        if ((colorsArray[j][i] > SIZE * SIZE / NINE.toFloat() * FIFTEEN_PERCENT &&
                                        colorsArray[j][i] < SIZE * SIZE / NINE.toFloat() * FIFTY_FIVE_PERCENT)
                        ) {
                            if (Logger.DEBUG) Log.d(Logger.tag, "Too Low")
                            trustScore -= 1
                        }
                    }
                }
                j++
            }
            //If more than the area have less colors than max they are considered a good foreground
            if (counter > 2) {
                reduceNum++
                trustScore += 1
                if (Logger.DEBUG) Log.d(Logger.tag, "Reduced Risk")
            }
            i++
        }

        // toInt truncates toward zero, so a trustScore of -2.67 counts as -2.
        val riskCount = reduceNum + trustScore.toInt()
        if (Logger.DEBUG) Log.d(Logger.tag, "Risk = $riskCount")

        //Return the values of the risk
        var riskArtifacts = DalviVelRiskArtifacts(mediumRisk = false,
                highRisk = false)

        // Example: nine ideal cells give 9 + 3 + 3 plus a trustScore of 6, so 21 reaches the last
        // check. Nine too-big cells give about 6, the medium band.
        if (riskCount < TWO) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Risk case Low")
            //No Risk condition
            riskArtifacts = DalviVelRiskArtifacts(true, true)

        } else if (riskCount <= SIX) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Risk case Medium")
            //Medium Risk condition
            riskArtifacts = DalviVelRiskArtifacts(true, false)
        } else if (binarizedArray.sum() / RGB_MAX < (width * height).toFloat() / TWELVE) {
            // binarizedArray holds 0 or 255, so the sum over RGB_MAX counts the pixels above 110;
            // for a 640x480 map fewer than 25600 are needed. Otherwise both flags stay false.
            if (Logger.DEBUG) Log.d(Logger.tag, "Risk case High")
            riskArtifacts = DalviVelRiskArtifacts(true, false)
        }

        return riskArtifacts

    }
}
