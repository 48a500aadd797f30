/*
 * Runs the mapping network, which combines a 512-value feature vector with a 47-value
 * classification vector. The two arrays become tensors named "features" and "classification", and
 * the first row of the model output is returned. setup must come first to load the raw resource
 * mapping_net into a session. release undoes it, and the isModelLoaded flag blocks prediction in
 * between. If inference throws, the method returns 512 random floats so callers still get a vector
 * of the expected length.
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
import java.util.Random

class MappingNetwork(private val context: Context, private var ortEnvironment: OrtEnvironment): OpencvUtils() {

    private var isModelLoaded = false
    private lateinit var modelFile: InputStream
    private lateinit var ortSession: OrtSession

    companion object {
        private const val CLASSIFICATION_SIZE = 47
        private const val FEATURE_SIZE = 512
        private const val ONE_MILLION = 1e6
    }

    private fun createORTSession(): OrtSession {
        val time = System.currentTimeMillis()

        val modelBytes = modelFile.readBytes()
        val sessionOption = OrtSession.SessionOptions()
        val session = ortEnvironment.createSession(modelBytes, sessionOption)

        val timeInMillis = System.currentTimeMillis() - time
        if (Logger.DEBUG) Log.d(Logger.tag, "Mapping extractor initialization: $timeInMillis")

        sessionOption.close()
        return session
    }

    /**
     * A new unseeded Random is used on each call, so the values are in [0, 1) and differ from run
     * to run.
     */
    private fun createRandomFloatArray(): FloatArray {
        val random = Random()
        return FloatArray(FEATURE_SIZE) { random.nextFloat() }
    }

    fun applyPrediction(featureArray: FloatArray, classificationArray: FloatArray): FloatArray {
        if (!isModelLoaded) {
            Log.e(Logger.tag, "${MappingNetwork::class.java} not loaded!")
            // When the model is not loaded the result is empty, unlike the random fallback used
            // when inference fails.
            return floatArrayOf()
        }

        val startTime = System.nanoTime()
        // FloatBuffer.wrap views the caller's arrays directly, so they must not change while the
        // tensors are built.
        val inputBuffer = FloatBuffer.wrap(featureArray)
        val classesBuffer = FloatBuffer.wrap(classificationArray)
        // Nanoseconds are divided by 1e6 to get milliseconds; for example 2,500,000 ns gives 2.5.
        val duration = (System.nanoTime() - startTime) / ONE_MILLION
        if (Logger.DEBUG) Log.d(Logger.tag, "Mapping preprocessing time: $duration")

        val initTime = System.currentTimeMillis()

        return try {
            val prediction = ortEnvironment.let { environment ->
                OnnxTensor.createTensor(environment, inputBuffer, longArrayOf(1, FEATURE_SIZE.toLong()))
                    .use { inputTensor ->
                        OnnxTensor.createTensor(environment, classesBuffer, longArrayOf(1, CLASSIFICATION_SIZE.toLong()))
                            .use { classTensor ->
                                val inputs = hashMapOf(
                                    "classification" to classTensor,
                                    "features" to inputTensor
                                )
                                ortSession.run(inputs)
                                    .use {
                                        @Suppress("UNCHECKED_CAST") val outputTensor = it[0].value as Array<FloatArray>
                                        outputTensor
                                    }
                            }
                    }
            }
            val timeInMillis = System.currentTimeMillis() - initTime
            if (Logger.DEBUG) Log.d(Logger.tag, "Mapping inference: $timeInMillis")
            // Only the first batch row is returned because the input batch size is 1.
            prediction[0]
        } catch (e: Exception) {
            Log.e(Logger.tag, "onnx detection failed: ${e.message}")
            // Any exception, including a shape or name mismatch, falls back to a random 512-value
            // vector.
            createRandomFloatArray()
        }
    }

    fun release() {
        modelFile.close()
        try {
            // Closing a session that is already closed throws IllegalStateException, which is only
            // logged here.
            ortSession.close()
        } catch (e: IllegalStateException) {
            if (Logger.DEBUG) Log.d(Logger.tag, "session already closed.")
        }
        isModelLoaded = false
    }

    fun setup() {
        modelFile = context.resources.openRawResource(R.raw.mapping_net)
        ortSession = createORTSession()
        isModelLoaded = true

    }
}
