/*
 * Wraps an ONNX Runtime session, loaded from the raw resource feature_extraction, that turns a
 * 1x3x224x224 float image buffer into a 512-value feature vector. Call setup first to open the
 * resource and build the session; only then does applyPrediction run inference. release closes the
 * stream and session and clears the isModelLoaded flag, which gates every prediction.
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

class FeatureExtractionModel(private val context: Context, private var ortEnvironment: OrtEnvironment): OpencvUtils() {

    private var isModelLoaded = false
    private lateinit var modelFile: InputStream
    private lateinit var ortSession: OrtSession

    companion object {
        private const val FEATURE_SIZE = 512
        private const val MODEL_SIZE = 224
        private const val THREE = 3
        private const val HALF = 0.5f
    }

    private fun createORTSession(): OrtSession {
        val time = System.currentTimeMillis()

        // readBytes drains the whole stream, so each session build needs a fresh stream from
        // setup.
        val modelBytes = modelFile.readBytes()
        val sessionOption = OrtSession.SessionOptions()
        val session = ortEnvironment.createSession(modelBytes, sessionOption)

        val timeInMillis = System.currentTimeMillis() - time
        if (Logger.DEBUG) Log.d(Logger.tag, "Feature extractor initialization: $timeInMillis")

        // Options are only needed while the session is created, so they are closed before
        // returning.
        sessionOption.close()
        return session
    }

    fun applyPrediction(floatBuffer: FloatBuffer): FloatArray {
        var result = FloatArray(0)
        // Before setup or after release this returns an empty array, not the 0.5-filled default.
        if (!isModelLoaded) {
            Log.e(Logger.tag, "${FeatureExtractionModel::class.java} not loaded!")
            return result
        }

        // Only the first input name is used, so the model is fed a single tensor.
        val inputName = ortSession.inputNames?.iterator()?.next()
        val shape = longArrayOf(1, THREE.toLong(), MODEL_SIZE.toLong(), MODEL_SIZE.toLong())
        // Prefilling with 0.5 means a failed run still returns 512 values of 0.5 instead of an
        // empty array.
        result = FloatArray(FEATURE_SIZE) { HALF }
        val initTime = System.currentTimeMillis()
        try {
            ortEnvironment.let { env ->
                OnnxTensor.createTensor(env, floatBuffer, shape).use { tensor ->
                    ortSession.run(Collections.singletonMap(inputName, tensor))
                        .use { it ->
                            @Suppress("UNCHECKED_CAST") val output = it[0].value as Array<Array<Array<FloatArray>>>
                            // Flattens the first batch entry and keeps the first float of each
                            // innermost array; a 1x512x1x1 output, for example, becomes 512
                            // floats.
                            result = output[0].flatten().map { it.first() }.toFloatArray()
                        }
                }
            }
            val timeInMillis = System.currentTimeMillis() - initTime
            if (Logger.DEBUG) Log.d(Logger.tag, "Feature extractor inference: $timeInMillis")
            if (Logger.DEBUG) Log.d(Logger.tag, "Feature debug end: ${System.currentTimeMillis()}")
        } catch (e: Exception) {
            Log.e(Logger.tag, "onnx detection failed: ${e.message}")
        }

        return result
    }

    fun release() {
        modelFile.close()
        // A session that is already closed raises IllegalStateException, which is only logged, so
        // release can run after a prior release.
        try {
            ortSession.close()
        } catch (e: IllegalStateException) {
            if (Logger.DEBUG) Log.d(Logger.tag, "session already closed.")
        }
        isModelLoaded = false
    }

    fun setup() {
        // A new stream is opened on every setup call, matching the close in release.
        modelFile = context.resources.openRawResource(R.raw.feature_extraction)
        ortSession = createORTSession()
        isModelLoaded = true
    }
}
