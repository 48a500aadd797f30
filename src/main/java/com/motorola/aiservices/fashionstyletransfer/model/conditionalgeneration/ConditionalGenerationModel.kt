/*
 * Turns one image patch into a generated patch by chaining four ONNX models. The patch is resized
 * to 224x224, randomly rotated and mirrored, and packed into a planar normalized float buffer.
 * That buffer goes to the classifier and the feature extractor, whose outputs feed the mapping
 * network and then the synthesis network. setup obtains the environment and loads all four models;
 * release frees them and then closes the environment. Any exception during inference returns the
 * input patch unchanged.
 */
package com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration

import ai.onnxruntime.OrtEnvironment
import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.fashionstyletransfer.model.OpencvUtils
import image.BitmapUtils
import java.nio.FloatBuffer
import java.util.Random
import org.opencv.core.Core
import org.opencv.core.Mat

class ConditionalGenerationModel(
    private val synthesisGenerationModel: SynthesisNetwork,
    private val classifier: ClassifierModel,
    private val featureExtractionModel: FeatureExtractionModel,
    private val mappingModel: MappingNetwork,
    private var ortEnvironment: OrtEnvironment
) :
    OpencvUtils() {

    /**
     * Packs pixels in planar CHW order: all red values, then all green, then all blue, each mapped
     * from 0..255 to -1..1 by (v-127.5)/127.5, e.g. 0 gives -1, 255 gives 1 and 128 gives about
     * 0.004.
     */
    private fun bitmapRgbToFloatBuffer(bmp: Bitmap): FloatBuffer {
        val imgData = FloatBuffer.allocate(NUM_CHANNELS * MODEL_SIZE * MODEL_SIZE)
        imgData.rewind()
        val stride = MODEL_SIZE * MODEL_SIZE
        val bmpData = IntArray(stride)
        // The pixel array holds 224*224 entries, so a 224x224 bitmap is expected; generateImage
        // resizes to that size first.
        bmp.getPixels(bmpData, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        for (i in 0 until MODEL_SIZE * MODEL_SIZE) {
            // Shifts out the red byte of the packed ARGB pixel; alpha is never used.
            val rChannel = (bmpData[i] shr 16 and 0xFF).toFloat()
            val r = (rChannel - RGB_HALF_RANGE) / RGB_HALF_RANGE
            imgData.put(r)
        }
        for (i in 0 until MODEL_SIZE * MODEL_SIZE) {
            val gChannel = (bmpData[i] shr 8 and 0xFF).toFloat()
            val g = (gChannel - RGB_HALF_RANGE) / RGB_HALF_RANGE
            imgData.put(g)
        }
        for (i in 0 until MODEL_SIZE * MODEL_SIZE) {
            val bChannel = (bmpData[i] and 0xFF).toFloat()
            val b = (bChannel - RGB_HALF_RANGE) / RGB_HALF_RANGE
            imgData.put(b)
        }
        // Rewound so readers start at position 0, because the puts left the position at the end.
        imgData.rewind()
        return imgData
    }

    fun generateImage(patch: Mat): Mat {
        val inferenceTime = System.currentTimeMillis()
        // Starts as the input so that a failure in the model chain returns the original patch.
        var output = patch
        val patchBitmap = patch.toBitmap()
        val resizedPatch = BitmapUtils.resize(patchBitmap, MODEL_SIZE, MODEL_SIZE)
        val resizedPatchMat = toMat(resizedPatch)
        // nextInt(4) gives 0..3, and 3 leaves the patch as it is, so each of the four orientations
        // is equally likely; because the patch is square, rotation keeps it 224x224.
        when (Random().nextInt(BOUND)) {
            0 -> Core.rotate(resizedPatchMat, resizedPatchMat, Core.ROTATE_90_COUNTERCLOCKWISE)
            1 -> Core.rotate(resizedPatchMat, resizedPatchMat, Core.ROTATE_180)
            2 -> Core.rotate(resizedPatchMat, resizedPatchMat, Core.ROTATE_90_CLOCKWISE)
            else -> {}
        }
        // Half of the time mirror is applied to the already rotated patch.
        if (Random().nextInt(2) == 0) {
            resizedPatchMat.mirror()
        }
        val patchFloatBuffer = bitmapRgbToFloatBuffer(resizedPatchMat.toBitmap())

        try {

            // The classifier probabilities and the feature map must both exist before the mapping
            // network runs, and synthesis needs the mapping output, so this order is fixed.
            val classifierPrediction = classifier.applyPrediction(patchFloatBuffer)
            val featureMap = featureExtractionModel.applyPrediction(patchFloatBuffer)
            val mappingResults = mappingModel.applyPrediction(featureMap, classifierPrediction)
            val generatedBitmap = synthesisGenerationModel.applyPrediction(mappingResults)
            val totalInferenceTime = System.currentTimeMillis() - inferenceTime
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Conditional Generation Model inference time: $totalInferenceTime")
            }

            output = toMat(generatedBitmap)
        } catch (e: Exception) {
            // Errors from any of the four models are logged here and the untouched input is
            // returned.
            Log.e(Logger.tag, e.message.toString())
        }
        return output
    }

    fun release() {
        synthesisGenerationModel.release()
        classifier.release()
        featureExtractionModel.release()
        mappingModel.release()

        // The environment is closed last, after every model has been released.
        ortEnvironment.close()
    }

    fun setup() {
        // The environment given to the constructor is replaced before the models are loaded.
        ortEnvironment = OrtEnvironment.getEnvironment()
        mappingModel.setup()
        synthesisGenerationModel.setup()
        classifier.setup()
        featureExtractionModel.setup()
    }

    companion object {
        private const val EIGHT = 8
        private const val SIXTEEN = 16
        private const val FF = 0xFF
        private const val NUM_CHANNELS = 3
        private var RGB_HALF_RANGE = 127.5f

        private const val BOUND = 4
        private const val MODEL_SIZE = 224

    }
}
