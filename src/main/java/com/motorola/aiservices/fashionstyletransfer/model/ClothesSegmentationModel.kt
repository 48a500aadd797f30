/*
 * Turns a clothing photo into a list of per-item masks. The bitmap is resized to a 256x256 square
 * and converted to normalized RGB floats. The segmentation runner then fills a 1x256x256x14 score
 * tensor, which is handed unchanged to ClothesPostProcessor. That class picks the strongest
 * non-background classes and returns them as closed 8-bit OpenCV Mats. Both runners are loaded
 * lazily on the first call and freed together by release().
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import app.inference.TfLiteModelRunner
import com.motorola.aiservices.core.log.Logger
import usecase.ModelType
import image.BitmapUtils
import org.opencv.core.Mat

/**
 * This implementation can be called:
 *     val clothesSegmentationModel = ClothesSegmentationModel(modelRunner, postProcessor)
 *
 * Once it's no longer necessary:
 *
 *     clothesSegmentationModel.release()
 *
 */
class ClothesSegmentationModel(
    private val clothesSegmentationModel: TfLiteModelRunner,
    private val postProcessor: ClothesPostProcessor): OpencvUtils(){
    companion object {
        private const val MODEL_FILENAME = "fashionstyletransfer/clothes_segmentation.tflite"
        private const val MODEL_SIZE = 256
        private const val NUM_CHANNELS = 3
        private const val NUM_CLASSES = 14
        private const val ONE_MILLION = 1e6
        private const val MAX_PIXEL_VALUE = 255f
    }

    /**
     * This is true only when both runners report loaded, so a single unloaded runner makes the
     * caller reload both models.
     */
    fun isModelLoaded() = clothesSegmentationModel.isLoaded() && postProcessor.isModelLoaded()

    suspend fun load() {
        clothesSegmentationModel.loadModel(
            ModelType.FASHION_STYLE_TRANSFER_CLOTHES_SEGMENTATION,
            MODEL_FILENAME)
        postProcessor.load()
    }

    fun release(){
        clothesSegmentationModel.release()
        postProcessor.release()
    }

    /**
     * Process the given [bitmap] to extract the 14 segmentation maps and their mask sums
     * Maximum of two maps could be taken
     *
     * @param bitmap Image to get and apply mask
     *
     * @return Mats coming from the segmentation model
     */
    suspend fun segmentClothes(bitmap: Bitmap): List<Mat> {
        // Lazy loading: the first call, or any call after release(), pays the model load cost
        // before preprocessing starts.
        if (!this.isModelLoaded()) {
            this.load()
        }
        val preProcessingStartTime = System.currentTimeMillis()
        // Resize and normalize image
        val (preprocessedBitmap, preprocessedImage) = preProcess(bitmap)

        // The shape [1][256][256][14] is exactly the 4D array that postProcess takes as its "x"
        // input, so the raw scores pass through without reshaping.
        val output = Array(1) { Array(MODEL_SIZE) { Array(MODEL_SIZE) { FloatArray(NUM_CLASSES) } } }
        // Key 0 is the output tensor index, and the runner writes the scores into this array in
        // place.
        val modelInput = HashMap<Int, Any>().apply {
            put(0, output)
        }

        val preProcessingEndTime = System.currentTimeMillis()
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "person segmentation preprocessing time"+
                    (preProcessingEndTime-preProcessingStartTime))
        }

        // Run inference
        clothesSegmentationModel.runBatch(arrayOf(arrayOf(preprocessedImage)), modelInput)
        val inferenceEndTime = System.currentTimeMillis()
        val inferenceTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(inferenceTag, "person segmentation inference time" +
                    (inferenceEndTime - preProcessingEndTime))
        }

        // Post process
        val postProcessingStartTime = System.currentTimeMillis()
        // Only classes whose positive mask sum is at least the second-highest sum are kept, and
        // index 0 is always skipped. For example, with sums 9, 5, 3 at indices 0, 1, 2, the
        // threshold is 5, so a single mask for index 1 is returned.
        val postProcessedMaskList = postProcessor.postProcess(output)
        val postProcessingEndTime = System.currentTimeMillis()
        val postProcessingTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(postProcessingTag, "person segmentation post processing time"+
                    (postProcessingEndTime-postProcessingStartTime))
        }

        val totalTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(totalTag, "person segmentation time" + (postProcessingEndTime - preProcessingStartTime))
        }
        val doneTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(doneTag, "Post-Processed")
        }

        return postProcessedMaskList
    }

    private fun preProcess(inputFrame: Bitmap): Pair<Bitmap, Array<Array<FloatArray>>> {
        val start = System.nanoTime()
        // Resize image
        val resizedBitmap = BitmapUtils.resize(
            inputFrame,
            MODEL_SIZE,
            MODEL_SIZE
        )

        // Normalize image
        val preprocessedImage = Array(MODEL_SIZE) { Array(MODEL_SIZE) { FloatArray(NUM_CHANNELS) } }
        // getPixel takes (column, row), so the outer loop walks columns and the writes below are
        // transposed into row-major order.
        for (x in 0 until MODEL_SIZE) {
            for (y in 0 until MODEL_SIZE) {
                val pixel = resizedBitmap.getPixel(x, y)
                val normalizedRed = Color.red(pixel) / MAX_PIXEL_VALUE
                val normalizedGreen = Color.green(pixel) / MAX_PIXEL_VALUE
                val normalizedBlue = Color.blue(pixel) / MAX_PIXEL_VALUE
                // Stored as [row][column] in R, G, B order scaled to the range 0..1. A pixel at
                // column 10, row 3 with red 255 lands in preprocessedImage[3][10] with red 1.0.
                preprocessedImage[y][x] = floatArrayOf(
                    normalizedRed,
                    normalizedGreen,
                    normalizedBlue
                )
            }
        }

        // Dividing the nanosecond difference by 1e6 gives milliseconds, so 2,500,000 ns is logged
        // as 2.5 ms.
        val end = System.nanoTime()
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(
                tag,
                "Pre-processing took ${(end - start).toDouble() / ONE_MILLION} ms"
            )
        }

        return Pair(resizedBitmap, preprocessedImage)
    }
}
