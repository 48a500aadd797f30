/*
 * Wraps an ONNX Runtime session over the classifier model stored as a raw resource. setup opens
 * the resource and builds the session, applyPrediction feeds a 1x3x224x224 float tensor and turns
 * the first output row into probabilities, and release closes the stream and the session. Calls
 * must run in the order setup, then any number of applyPrediction calls, then release; release
 * needs setup first because modelFile is lateinit.
 */
package com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.fashionstyletransfer.R
import com.motorola.aiservices.fashionstyletransfer.model.OpencvUtils
import java.io.InputStream
import java.nio.FloatBuffer
import java.util.Collections
import kotlin.math.exp

// Runs the ONNX classifier and returns softmax probabilities for a patch.
class ClassifierModel(
    private val context: Context,
    private var ortEnvironment: OrtEnvironment
) :
    OpencvUtils() {

    /**
     * applyPrediction reads this only while isModelLoaded is true, so a call before setup logs an
     * error instead of throwing.
     */
    private lateinit var ortSession: OrtSession
    private var isModelLoaded = false
    private lateinit var modelFile: InputStream


    private fun createORTSession(): OrtSession {
        val start = System.currentTimeMillis()

        // The whole model is read into memory because the session is built from a byte array.
        val modelBytes = modelFile.readBytes()

        val sessionOptions = OrtSession.SessionOptions()

        val session = ortEnvironment.createSession(modelBytes, sessionOptions)
        val time = System.currentTimeMillis() - start

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Feature extractor initialization: $time")
        }

        sessionOptions.close()
        return session
    }

    private fun softmax(input: FloatArray): FloatArray {
        // Subtracting the maximum keeps exp from overflowing: [1000, 1001] becomes exp(-1),
        // exp(0), giving about 0.269 and 0.731; the ?: 0f covers empty input.
        val max = input.maxOrNull() ?: 0f
        val exps = input.map { exp(it - max) }
        val sum = exps.sum()
        return exps.map { it / sum }.toFloatArray()
    }

    fun applyPrediction(floatBuffer: FloatBuffer): FloatArray {
        var predictedLabels = FloatArray(0)

        if (isModelLoaded) {

            val inferenceTime = System.currentTimeMillis()
            // The tensor is bound to the model's first declared input name.
            val inputName = ortSession.inputNames?.iterator()?.next()
            val shape = longArrayOf(1, 3, MODEL_SIZE.toLong(), MODEL_SIZE.toLong())

            // Prefilled with 47 values of 0.5, so a null result or a thrown exception still
            // returns a fixed-size vector; a successful run replaces it with a vector whose length
            // is set by the model output.
            predictedLabels = FloatArray(FEATURE_SIZE) { HALF }

            try {
                ortEnvironment.let { environment ->
                    OnnxTensor
                        .createTensor(environment, floatBuffer, shape)
                        .use { tensor ->
                            ortSession.run(Collections.singletonMap(inputName, tensor)).use { results ->
                                if (results != null) {
                                    val rawOutput = results.get(0)?.value
                                    // Takes batch row 0 of the first output; if the output has
                                    // another type, the cast fails, the catch below logs it and
                                    // the 0.5 defaults are returned.
                                    val probabilities = softmax((rawOutput as Array<FloatArray>)[0])
                                    predictedLabels = probabilities
                                }
                            }
                        }
                }
                val totalInferenceTime = System.currentTimeMillis() - inferenceTime
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Classifier inference: $totalInferenceTime")
                }
            } catch (exception: Exception) {
                Log.e(Logger.tag, "onnx detection failed: ${exception.message}")
            }
        } else Log.e(Logger.tag, "${ClassifierModel::class.java} not loaded!")

        return predictedLabels
    }

    fun release() {
        modelFile.close()
        try {
            // An IllegalStateException from closing the session is only logged, and the loaded
            // flag is still cleared.
            ortSession.close()
        } catch (e: IllegalStateException) {
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "session already closed.")
            }
        }
        isModelLoaded = false
    }

    fun setup() {
        // The stream stays open until release closes it.
        modelFile = context.resources.openRawResource(R.raw.classifier)
        ortSession = createORTSession()
        isModelLoaded = true
    }

    companion object {
        private const val HALF = .5f
        private const val FEATURE_SIZE = 47
        private const val THREE = 3
        private const val MODEL_SIZE = 224
    }
}
