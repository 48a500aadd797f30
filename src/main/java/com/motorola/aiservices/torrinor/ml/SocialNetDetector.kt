/*
 * Detects regions in a screen bitmap with a TFLite detector. applyPrediction loads the model on
 * first use, preProcess turns the image into a 1 x 640 x 640 x 3 float tensor, the runner's infer
 * signature fills fixed-size box and class arrays, and postProcess keeps plausible boxes with a
 * known class as YoloDetection items. The output arrays are allocated on every call, so calls do
 * not share result buffers.
 */
package com.motorola.aiservices.torrinor.ml

import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import app.inference.TfLiteModelRunner
import usecase.ModelType
import app.obfuscation.ModelLoadAction
import app.obfuscation.YoloDetection

class SocialNetDetector(
    val provider: TfLiteModelRunner,
    private val bitmapProcessor: BitmapUtils
) {

    companion object {
        private const val DEFAULT_WIDTH = 1080
        private const val DEFAULT_HEIGHT = 2400
        private const val MODEL_SIZE = 640
        private const val MAX_PIXEL_SIZE = 255f
        private const val CHANNELS = 3
        private const val ONE_MILLION = 1E6
        private const val DETECTOR_MODEL_NAME = "torrinor/socialnet_detector.tflite"
        private const val BBOX_SANITY_CHECK = 50f
        private const val BBOX_LENGTH = 4
        private const val MAX_BBOX = 30
        private const val BBOX_KEY = "bboxes"
        private const val CLASSES_KEY = "classes"
        private const val NINETY = 90f
    }

    /**
     * Wider-than-tall inputs go through rotate with NINETY first, and then every image is resized
     * to 1080 by 2400 and then to 640 by 640.
     */
    private fun preProcess(input: Bitmap): Array<Array<Array<FloatArray>>> {
        val buffer = arrayOf(Array(MODEL_SIZE) { Array(MODEL_SIZE) { FloatArray(CHANNELS) } })

        val time = System.currentTimeMillis()
        val bitmap = if (input.width > input.height) {
            bitmapProcessor.rotate(input, NINETY).let { rotated ->
                bitmapProcessor.resize(rotated, DEFAULT_WIDTH, DEFAULT_HEIGHT)
            }
        } else {
            bitmapProcessor.resize(input, DEFAULT_WIDTH, DEFAULT_HEIGHT)
        }.run {
            bitmapProcessor.resize(this, MODEL_SIZE, MODEL_SIZE)
        }

        // The loop assumes pixels holds 640 x 640 x 3 = 1,228,800 values in row, column, channel
        // order, and it divides each one by 255 into the batch-of-one buffer.
        val pixels = BitmapUtils.toFloatArrayTransformed(bitmap)
        var index = 0
        for (y in 0 until MODEL_SIZE) {
            for (x in 0 until MODEL_SIZE) {
                for (channel in 0 until CHANNELS) {
                    buffer[0][y][x][channel] = pixels[index] / MAX_PIXEL_SIZE
                    index++
                }
            }
        }

        val timeSpent = System.currentTimeMillis() - time
        if (Logger.DEBUG) Log.d(Logger.tag, "detector pre processing took: $timeSpent")

        return buffer
    }

    suspend fun applyPrediction(input: Bitmap): List<YoloDetection> {
        if (!provider.isLoaded()) {
            provider.loadModel(
                ModelType.CONTENT_OBFUSCATION_DETECTOR,
                DETECTOR_MODEL_NAME,
            )
        }
        // The timed span covers preprocessing, inference and postprocessing, and dividing
        // nanoseconds by 1E6 logs milliseconds, so 25,000,000 ns is logged as 25.0.
        val tfliteExecutionTimeStart = System.nanoTime()
        val result = preProcess(input).let { preProcessedInput ->
            provider.reset()
            val inMap = mapOf("x" to preProcessedInput)
            // Allocates room for up to 30 boxes of four floats and one class value each. The
            // HashMap passed to the runner holds these same array objects, so postProcess reads
            // whatever the run wrote into them. If runSignature throws, the error is logged and
            // the arrays stay zero, so no box passes the sum check and the result is empty.
            val boxes = Array(MAX_BBOX) { FloatArray(BBOX_LENGTH) }
            val classes = Array(MAX_BBOX) { floatArrayOf(0f) }
            val outMap = mapOf(BBOX_KEY to boxes, CLASSES_KEY to classes)
            try {
                provider.runSignature(inMap, HashMap<String, Any>(outMap), "infer")
            } catch (e: Exception) {
                Log.e(
                    TfLiteModelRunner::class.java.simpleName,
                    "Error trying to execute TensorFlow Lite model: ${e.message}." +
                            "Input data: $inMap",
                    e
                )
            }
            postProcess(outMap)
        }
        val tfliteExecutionTimeEnd = System.nanoTime()
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "$DETECTOR_MODEL_NAME" + "detection time: ${(tfliteExecutionTimeEnd - tfliteExecutionTimeStart) / ONE_MILLION}"
        )

        if (Logger.DEBUG) Log.d(
            Logger.tag,
            DETECTOR_MODEL_NAME + "${result.size} bounding boxes detected"
        )

        return result
    }

    private fun postProcess(outputMap: Map<String, Array<FloatArray>>): List<YoloDetection> {
        val detections = mutableListOf<YoloDetection>()

        val boxes = outputMap[BBOX_KEY]
        val classes = outputMap[CLASSES_KEY]
        boxes?.withIndex()?.forEach { (i, bboxInput) ->
            if (bboxInput.sum() > BBOX_SANITY_CHECK) {
                var cls = ModelLoadAction.Name
                try {
                    // Class values 0, 1 and 2 map to Photo, Name and Subhead, while any other
                    // value or a null lookup becomes Unknown and the box is dropped below. Name
                    // stays only if the lookup throws a NullPointerException.
                    cls = when (classes?.elementAt(i)?.elementAt(0)) {
                        0.0F -> ModelLoadAction.Photo
                        1.0F -> ModelLoadAction.Name
                        2.0F -> ModelLoadAction.Subhead
                        else -> ModelLoadAction.Unknown
                    }
                } catch (e: NullPointerException) {
                    Log.e(Logger.tag, e.message.toString())
                }
                val bbox = Obfuscator().arrayBoxesToRectF(arrayOf(bboxInput))

                if (cls != ModelLoadAction.Unknown) {
                    detections.add(YoloDetection(bbox[0], cls))
                }
            }
        }

        return detections.toList()
    }
}
