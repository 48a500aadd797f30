package com.motorola.aiservices.fashionstyletransfer.model

import android.util.Log
import app.inference.TfLiteModelRunner
import com.motorola.aiservices.core.log.Logger
import usecase.ModelType
import org.opencv.core.CvType
import org.opencv.core.Mat

class ClothesPostProcessor(
    private val clothesPostProcessor: TfLiteModelRunner,
): OpencvUtils() {
    companion object {
        private const val POST_PROCESSOR_MODEL_NAME = "fashionstyletransfer/clothes_post_processor.tflite"
        private const val SIGNATURE_KEY = "infer"
        private const val MASKS_KEY = "masks"
        private const val MASK_SUM_KEY = "masks_sum"
        private const val MODEL_IMG_SIZE = 256
        private const val NUM_CLASSES = 14
        private const val MAX_CLASSES_TO_SEGMENT = 1

        private const val KERNEL_SIZE = 15.0
    }

    suspend fun load() {
        clothesPostProcessor.loadModel(
            ModelType.FASHION_STYLE_TRANSFER_CLOTHES_POST_PROCESSOR,
            POST_PROCESSOR_MODEL_NAME)
    }

    fun release() = clothesPostProcessor.release()
    fun isModelLoaded() = clothesPostProcessor.isLoaded()

    suspend fun postProcess(input: Array<Array<Array<FloatArray>>>): List<Mat> {
        // The model is loaded lazily on the first call if it is not loaded yet.
        if (!isModelLoaded()) {
            this.load()
        }

        val postProcessingStartTime = System.currentTimeMillis()

        clothesPostProcessor.reset()
        // The key "x" and the SIGNATURE_KEY and output keys must match the names in the model's
        // "infer" signature.
        val modelInputs = mapOf("x" to input)

        // Output buffers for the signature method
        val masksOutput = Array(NUM_CLASSES) {
            FloatArray(MODEL_IMG_SIZE * MODEL_IMG_SIZE)
        }
        for (i in 0 until NUM_CLASSES)
        {
            val mask = masksOutput[i]
            for (j in 0 until MODEL_IMG_SIZE * MODEL_IMG_SIZE)
            {
                mask[j] = 0.0f
            }
        }

        // Create a 2D array for logit_list_sum_output
        val logitListSumOutput = Array(NUM_CLASSES){ FloatArray(1) }
        for (i in 0 until NUM_CLASSES)
        {
            logitListSumOutput[i] = floatArrayOf(0.0f)
        }

        val outputs = HashMap<String, Any>().apply {
            put(MASKS_KEY, masksOutput)
            put(MASK_SUM_KEY, logitListSumOutput)
        }
        // Run signature method
        clothesPostProcessor.runSignature(modelInputs, outputs, SIGNATURE_KEY)

        // Use the mask sum at position MAX_CLASSES_TO_SEGMENT of the descending order as threshold
        val firstValues = Array(NUM_CLASSES) { logitListSumOutput[it][0] }.toList()
        // Index 1 of the descending order is the second-largest sum. For example, sums 9, 5, 5, 2
        // give a threshold of 5. Ties can let more than two classes pass. This index requires
        // NUM_CLASSES > MAX_CLASSES_TO_SEGMENT.
        var threshold = firstValues.sortedDescending()[MAX_CLASSES_TO_SEGMENT]
        // Background (index 0) can take one of the top two places, so often only one clothing
        // class remains.
        var listOfIndexesToAnalyze = findBestIndices(Array(NUM_CLASSES) { logitListSumOutput[it][0] }.toList(), threshold)

        // Convert the masks to a Mat format
        var postProcessedMasks = convertMasksToMat(masksOutput, listOfIndexesToAnalyze)
        val postProcessingEndTime = System.currentTimeMillis()
        val logTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(logTag, "Post processing time: " + (postProcessingEndTime - postProcessingStartTime))
        }

        return postProcessedMasks
    }

    // Convert the masks from an array (NUM_CLASSES x 256*256) to a list of Mat objects
    private fun convertMasksToMat(maskList: Array<FloatArray>, listOfIndexesToAnalyze: List<Int>): List<Mat>
    {
        val clothesMask = mutableListOf<Mat>();
        for (index in listOfIndexesToAnalyze)
        {
            // Assuming that index 0 of the masks_output is the background and not an item
            if (index != 0)
            {
                val convertedMaskMat = Mat(MODEL_IMG_SIZE, MODEL_IMG_SIZE, CvType.CV_32F)
                // Fills row by row; the 256*256 floats fill the Mat exactly.
                convertedMaskMat.put(0, 0, maskList[index]) // fill the Mat with values from the masks_output
                val convertedMaskMatCV8 = Mat()
                convertedMaskMat.copyTo(convertedMaskMatCV8)
                // The conversion rounds and saturates values into 0..255, so a mask value of 1.0
                // stays 1, not 255.
                convertedMaskMatCV8.convertTo(convertedMaskMatCV8, CvType.CV_8UC1) // Convert the Mat to CV_8UC1 type.

                // Generate a kernel to use for clothesSegmentationModel morphological operations of size 15x15
                convertedMaskMatCV8.close(getStructElement(KERNEL_SIZE, KERNEL_SIZE))

                clothesMask.add(convertedMaskMatCV8)
            }
        }

        return clothesMask
    }

    // Find the best indices. We want the indices having a score (or probability) higher than a certain threshold.
    private fun findBestIndices(scores: List<Float>, threshold: Float): List<Int> {
        val indices = mutableListOf<Int>();

        for (i in scores.indices) {
            // A class with a zero or negative sum is never chosen, even when the threshold is
            // itself zero or negative.
            if (scores[i] >= threshold && scores[i] > 0 && i != 0) {
                indices.add(i);
            }
        }

        return indices;
    }
}
