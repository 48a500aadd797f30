/*
 * Picks image patches inside a clothing mask with a TFLite model that is loaded on first use.
 * findBestPatch shrinks the mask to 200x200 and searches for an erosion kernel whose opened mask
 * gives four quadrant crops. It then runs the "infer" signature to score a 5x5 grid of cells and
 * keeps the cells above a threshold. Every pair of candidates is scored with the "similarity"
 * signature, and three patches are returned, built around the least similar pair. The model calls
 * only run while both the runner and the isModelLoaded flag report a loaded model, and release
 * clears the flag.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import app.inference.TfLiteModelRunner
import java.util.Random
import kotlin.math.floor
import usecase.ModelType
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/** Picks image patches inside a mask with a patch analysis model */
class PatchAnalyzer(
    private val patchAnalyzer: TfLiteModelRunner,
) : OpencvUtils() {

    companion object {
        private const val PATCH_AMOUNT = 3

        private const val THRESHOLD = 0.97

        private const val THREE = 3
        private const val FOUR = 4
        private const val FIVE = 5
        private const val FIFTEEN = 15
        private const val TWENTY = 20
        private const val THIRTY = 30
        private const val MASK_KEY = "mask"
        private const val RESULT_KEY = "result"
        private const val SIGNATURE_KEY = "infer"
        private const val CHANNELS = 3

        private const val MODEL_SIZE = 200
        /**
         * Side length of each per-patch tensor in the "result" output buffer.
         */
        private const val OUTPUT_SIZE = 40
        /**
         * Grid cell count, 5 x 5, indexed by the "mask" score array in findBestPatch.
         */
        private const val NUM_PATCHES = 25
        private const val POST_PROCESSOR_MODEL_NAME =
            "fashionstyletransfer/patch_analysis.tflite"
    }

    /**
     * Set only by load and cleared by release; isModelLoaded() also requires the runner itself to
     * report a loaded model.
     */
    private var isModelLoaded = false

    private fun divideImageInMask(inputImage: Mat, mask: Mat): List<Mat> {
        val imageList = mutableListOf<Mat>()
        val contours = mutableListOf<MatOfPoint>()

        val kernel = Mat()

        // RETR_EXTERNAL keeps outer contours only, and only the first one found is used below, so
        // other separate blobs in the mask are ignored.
        Imgproc.findContours(mask, contours, kernel, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)

        // An all-zero mask has no contours, so no quadrant crops are produced.
        if (contours.isEmpty()) {
            return emptyList()
        }

        val boundingRect = Imgproc.boundingRect(contours[0])

        // Halves use integer division, so for a width of 101 both halves are 50 wide and the last
        // column is left out.
        val topHalf =
            Rect(boundingRect.x, boundingRect.y, boundingRect.width / 2, boundingRect.height / 2)

        val topRightHalf =
            Rect(
                boundingRect.x + boundingRect.width / 2,
                boundingRect.y,
                boundingRect.width / 2,
                boundingRect.height / 2,
            )

        val botLeftHalf =
            Rect(
                boundingRect.x,
                boundingRect.y + boundingRect.height / 2,
                boundingRect.width / 2,
                boundingRect.height / 2,
            )

        val botRightHalf =
            Rect(
                boundingRect.x + boundingRect.width / 2,
                boundingRect.y + boundingRect.height / 2,
                boundingRect.width / 2,
                boundingRect.height / 2,
            )

        // Mat(image, rect) creates a region view that shares pixel data with inputImage rather
        // than copying it.
        imageList.add(Mat(inputImage, topHalf))
        imageList.add(Mat(inputImage, topRightHalf))
        imageList.add(Mat(inputImage, botLeftHalf))
        imageList.add(Mat(inputImage, botRightHalf))

        return imageList
    }

    /**
     * Returns 0 when the model is not loaded, and findBestPatch treats that value as "no score".
     */
    private fun analyzeSimilarity(bmp1: Bitmap, bmp2: Bitmap): Float {
        var similarity = 0f

        // Both bitmaps are shrunk to the 1x20x20x3 layout the "similarity" signature takes.
        val proc1 = preProcessSmall(bmp1)
        val proc2 = preProcessSmall(bmp2)

        if (patchAnalyzer.isLoaded() && isModelLoaded) {
            patchAnalyzer.reset()

            val input = mapOf<String, Any>("im1" to proc1, "im2" to proc2)

            // One-element buffer that the runner fills with the similarity score.
            val output = FloatArray(1)

            val map =
                HashMap<String, Any>().apply {
                    put("similarity", output)
                }

            patchAnalyzer.runSignature(input, map, "similarity")
            similarity = output[0]
        }

        return similarity
    }

    private fun findGreatestRectangleInsideMask(mat: Mat, bitmap: Bitmap): List<Mat>? {
        val kernelList = mutableMapOf<Int, List<Int>>()
        val kernelSizeToZero = mutableMapOf<Int, Int>()

        var validIndex = 0
        // Sweeps kernel sizes 50, 65, ..., 185 on both axes, which gives 100 (f, i) pairs with
        // indexes 0 to 99 in loop order.
        for (f in 50 until 200 step FIFTEEN) {
            for (i in 50 until 200 step FIFTEEN) {

                // only kernels whose width/height ratio is 0 or 1 are tried
                if ((f / i).let { it > 1 || it < 0 }) {
                    kernelList[validIndex] = listOf(f, i)
                    kernelSizeToZero[validIndex] = 0
                    validIndex++
                    continue
                }

                val kernel = getStructElement(f.toDouble(), i.toDouble())

                val eroded = Mat()
                mat.copyTo(eroded)

                eroded.erode(kernel)

                // Counts how many mask pixels survive erosion; a larger kernel leaves fewer.
                val numZeroes = Core.countNonZero(eroded)
                eroded.release()
                kernel.release()
                kernelList[validIndex] = listOf(f, i)

                kernelSizeToZero[validIndex] = numZeroes
                validIndex++
            }
        }

        // Drops kernels that erased the whole mask, including skipped pairs recorded as 0.
        var shorted = kernelSizeToZero.filterValues { it > 0 }

        // Picks the kernel that leaves the fewest pixels while still leaving some, so it is the
        // largest block that still fits the mask. If every count was 0, the lookup gets null and
        // the method returns null.
        val minIndex = shorted.minByOrNull { it.value }
        val bestKernel = kernelList[minIndex?.key] ?: return null

        val eroded = Mat()
        mat.copyTo(eroded)

        // Erosion followed by dilation with the same kernel is a morphological opening: it keeps
        // only the regions the chosen kernel fits into.
        eroded.erode(getStructElement(bestKernel[0].toDouble(), bestKernel[1].toDouble()))
        eroded.dilate(getStructElement(bestKernel[0].toDouble(), bestKernel[1].toDouble()))

        if ((eroded.width() * eroded.height()) > 30 * 30) {
            var bigMask = Mat()
            var bigImg = toMat(bitmap)

            Imgproc.cvtColor(bigImg, bigImg, Imgproc.COLOR_RGBA2RGB)

            // Scales the 200x200 opened mask back to the full bitmap size so its bounding
            // rectangle maps onto full-resolution pixels.
            Imgproc.resize(eroded, bigMask, Size(bigImg.width().toDouble(), bigImg.height().toDouble()))

            return divideImageInMask(bigImg, bigMask)
        }
        return null
    }

    private fun preProcess(
        bitmap: Bitmap,
        isMask: Boolean = false,
    ): Array<Array<Array<FloatArray>>> {

        // Input tensor of shape 1x200x200x3, filled in row, column, channel order.
        val input = Array(1) { Array(MODEL_SIZE) { Array(MODEL_SIZE) { FloatArray(CHANNELS) { 0f } } } }

        val tic = System.currentTimeMillis()

        val resizedBitmap = BitmapUtils.resize(bitmap, MODEL_SIZE, MODEL_SIZE)

        // get a float array of the image
        val imageArray = BitmapUtils.toFloatArrayBgr(resizedBitmap)

        var p = 0
        // p walks the flat BGR array in the same row, column, channel order as the tensor.
        for (i in 0 until MODEL_SIZE) {
            for (j in 0 until MODEL_SIZE) {
                for (c in 0 until CHANNELS) {
                    val s = imageArray[p++]
                    // Mask values are binarised: anything at or above 1 becomes 1 and the rest
                    // becomes 0, so 0.5 becomes 0 and 255 becomes 1.
                    if (isMask) {
                        if (s >= 1f) {
                            input[0][i][j][c] = 1f
                        } else {
                            input[0][i][j][c] = 0f
                        }
                    } else {
                        input[0][i][j][c] = s
                    }
                }
            }
        }

        val toc = System.currentTimeMillis()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "detector pre processing took: ${toc - tic}")
        }

        return input
    }

    private fun preProcessSmall(
        bitmap: Bitmap
    ): Array<Array<Array<FloatArray>>> {

        // The similarity signature works on 20x20 inputs instead of MODEL_SIZE.
        val modelSize = 20

        val input = Array(1) { Array(modelSize) { Array(modelSize) { FloatArray(CHANNELS) { 0f } } } }

        val tic = System.currentTimeMillis()

        val resizedBitmap = BitmapUtils.resize(bitmap, modelSize, modelSize)

        // get a float array of the image
        val imageArray = BitmapUtils.toFloatArrayBgr(resizedBitmap)

        var p = 0
        for (i in 0 until modelSize) {
            for (j in 0 until modelSize) {
                for (c in 0 until CHANNELS) {
                    val s = imageArray[p++]
                    input[0][i][j][c] = s
                }
            }
        }

        val toc = System.currentTimeMillis()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "detector pre processing took: ${toc - tic}")
        }

        return input
    }

    suspend fun findBestPatch(bitmap: Bitmap, mask: Mat): List<Mat> {

        // Loads the model lazily on the first call.
        if (!isModelLoaded()) {
            load()
        }

        val localMask = Mat()
        // The mask is fixed at 200x200 so the kernel sweep works on one scale and matches the
        // MODEL_SIZE mask input.
        Imgproc.resize(mask, localMask, Size(200.0, 200.0))

        var mask_list: List<Mat>? = findGreatestRectangleInsideMask(localMask, bitmap)

        try {
            mask_list = findGreatestRectangleInsideMask(localMask, bitmap)
        } catch (ex: Exception) {
            Log.e(Logger.tag, ex.message.toString())
        }
        val initLargura: Int = bitmap.width
        val initAltura: Int = bitmap.height

        val input = preProcess(bitmap)

        // The resized mask is turned back into a bitmap so it goes through the same preprocessing
        // path as the image, in mask mode.
        val resizedBitmap = toBitmap(localMask)

        // get a float array of the mask
        val mask = preProcess(resizedBitmap, true)

        // Clears runner state before the grid-scoring run.
        patchAnalyzer.reset()

        val inputsMap: Map<String, Array<Array<Array<FloatArray>>>> =
            mapOf(
                "img" to input,
                "mask" to mask,
            )

        val output1 = Array(NUM_PATCHES) { Array(OUTPUT_SIZE) { Array(OUTPUT_SIZE) { FloatArray(CHANNELS) { 0f } } } }
        val output2 = FloatArray(NUM_PATCHES) { 0f }

        val map =
            HashMap<String, Any>().apply {
                put("result", output1)
                put("mask", output2)
            }

        // Fills output1 under "result" and the 25 cell scores in output2 under "mask".
        patchAnalyzer.runSignature(inputsMap, map, "infer")

        // Cell height and width in pixels; for a 1000 px high bitmap, hDivision = 200.
        val hDivision = floor(initAltura / FIVE.toDouble())
        val wDivision = floor(initLargura / FIVE.toDouble())

        val listToReturn = mutableListOf<Mat>()

        val image = toMat(bitmap)

        // Rotates the whole image 90 degrees counterclockwise in place, so its rows run along the
        // original width.
        Core.rotate(image, image, 2)

        // keeps the grid cell (i, j) when its model score is above the threshold
        fun callBack(i: Int, j: Int) {
            // Because i counts down from 4, the index runs from 0 (i=4, j=0) to 24 (i=0, j=4).
            if (output2[(FOUR - i) * FIVE + j] > 64.0 * 72.75) {
                val copy = Mat()
                image.copyTo(copy)

                // The row range uses wDivision because the image is rotated; the row and column
                // range pairs are passed to submat as (rowStart, rowEnd, colStart, colEnd).
                val submat =
                    copy.submat(
                        (i * wDivision).toInt(),
                        (i * wDivision + wDivision).toInt(),
                        (j * hDivision).toInt(),
                        (j * hDivision + hDivision).toInt(),
                    )

                // Rotating the cell clockwise restores the original orientation of that region.
                Core.rotate(submat, submat, Core.ROTATE_90_CLOCKWISE)

                listToReturn.add(submat)
            }
        }
        // Visiting i from 4 down to 0 appends kept cells in ascending score-array order.
        for (i in 4 downTo 0) {
            for (j in 0..FOUR) {
                callBack(i, j)
            }
        }

        val bitList = listToReturn.map { toBitmap(it) }.toMutableList()
        // The mask quadrant crops, if any, are added after the grid cells.
        mask_list?.let { bitList.addAll(it.map { toBitmap(it) }) }

        val simimlarityMatrix: Array<Array<Float>> = Array(bitList.size) { Array(bitList.size) { 0f } }

        // Runs the model n squared times, including the diagonal, so 10 patches mean 100 runs.
        for (i in bitList.indices) {
            for (j in bitList.indices) {
                simimlarityMatrix[i][j] = analyzeSimilarity(bitList[i], bitList[j])
            }
        }

        patchAnalyzer.reset()

        val matrixWithoutZeroes =
            Array<FloatArray>(simimlarityMatrix.size) { FloatArray(simimlarityMatrix.size) { 0f } }
        // Zeroing the diagonal stops a patch from being matched with itself, since the minimum
        // search below skips zeros.
        for (y in simimlarityMatrix.indices) {
            for (x in simimlarityMatrix.indices) {
                if (y == x) {
                    matrixWithoutZeroes[y][x] = 0f
                } else {
                    matrixWithoutZeroes[y][x] = simimlarityMatrix[y][x]
                }
            }
        }

        val bestMatReturn = mutableListOf<Mat>()

        if (bitList.isNotEmpty()) {
            val listSize = bitList.size

            // Each pass draws a random patch, so the same patch can be chosen more than once.
            for (i in 0 until 2) {
                val rndIndex = Random().nextInt(listSize)
                bestMatReturn.add(toMat(bitList[rndIndex]))
                if (i == 0) {
                    // least similar other patch, ignoring zero scores
                    val row = matrixWithoutZeroes[rndIndex]
                    // Starting at 1 means only scores below 1 can be picked; if none qualifies,
                    // index 0 is used.
                    var minValue = 1f
                    var minIndex = 0
                    for (k in row.indices) {
                        val value = row[k]
                        if (value != 0f && value < minValue) {
                            minIndex = k
                            minValue = value
                        }
                    }
                    // The first pass adds the random patch and its least similar partner, and the
                    // second adds one more random patch, so three mats are returned.
                    bestMatReturn.add(toMat(bitList[minIndex]))
                }
            }

            return bestMatReturn
        }
        val bitListSpares = mutableListOf<Mat>()

        // Fallback crops when no patch was found: for a 300x600 bitmap, the center crop is 150x300
        // at (75, 150), the third crop is 100x200 at (100, 200), and the offset crop is 100x200 at
        // (75, 150).
        val quarterX = initLargura / 4
        val quarterY = initAltura / 4
        val centerCrop = Bitmap.createBitmap(bitmap, quarterX, quarterY, initLargura / 2, initAltura / 2)

        val thirdX = initLargura / 3
        val thirdY = initAltura / 3
        val thirdCrop = Bitmap.createBitmap(bitmap, thirdX, thirdY, thirdX, thirdY)

        val offsetCrop = Bitmap.createBitmap(bitmap, quarterX, quarterY, thirdX, thirdY)

        bitListSpares.add(toMat(centerCrop))
        bitListSpares.add(toMat(thirdCrop))
        bitListSpares.add(toMat(offsetCrop))

        return bitListSpares.slice(0 until THREE).toMutableList()
    }

    fun isModelLoaded() = patchAnalyzer.isLoaded() && isModelLoaded

    suspend fun load() {
        patchAnalyzer.loadModel(
            useCase = ModelType.FASHION_STYLE_TRANSFER_PATCH_ANALYZER,
            assetName = POST_PROCESSOR_MODEL_NAME,
        )
        // The flag is set only after loadModel returns, so a thrown load leaves it false.
        isModelLoaded = true
    }

    fun release() {
        // Clearing the flag first makes analyzeSimilarity return 0 rather than call a released
        // runner.
        isModelLoaded = false
        patchAnalyzer.release()
    }
}
