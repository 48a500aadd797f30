/*
 * Runs a TFLite drawing classifier in three steps. load fetches the model and allocates direct,
 * native-order buffers. predict runs the interpreter into the output buffer and maps the
 * highest-scoring index to a class label. release closes the model and drops the buffers. load
 * must run before predict, because run depends on the model and the output buffer that load sets.
 */
package com.motorola.aiservices.drawing

import app.tflite.TfLiteModelWrapper
import com.motorola.aiservices.core.log.Logger
import drawing.classification.task.ClassificationPredictor

import android.util.Log

import com.motorola.aiservices.drawing.provider.TfLiteModelProvider

import java.nio.ByteBuffer
import java.nio.ByteOrder

class DrawingClassificationSourceImpl(
    private val modelProvider: TfLiteModelProvider,
    private val drawingClassesLoader: DrawingClassesLoader
) : ClassificationPredictor {

    private var model: TfLiteModelWrapper? = null
    private var modelInput: ByteBuffer? = null
    private var modelOutput: ByteBuffer? = null

    private fun run(data: ByteBuffer): FloatArray {
        model?.interpreter?.run(data, modelOutput)

        // The output holds NUM_OUTPUTS floats; rewind moves the position back to 0 so the float
        // view starts at the first score the interpreter wrote.
        val result = FloatArray(NUM_OUTPUTS)
        modelOutput?.rewind()
        modelOutput?.asFloatBuffer()?.get(result)

        return result
    }

    override suspend fun load() {
        val TAG = Logger.tag
        if (Logger.DEBUG) Log.d(TAG, "load")
        if (model == null) model = modelProvider.getModel()
        // The input takes 4 bytes per float × 224 × 224 × 1 channel = 200704 bytes; the output
        // takes 340 × 4 = 1360 bytes.
        modelInput =
            ByteBuffer.allocateDirect(BYTE_MULT_SIZE * INPUT_WIDTH * INPUT_HEIGHT * 1 /* channel */)
        modelOutput = ByteBuffer.allocateDirect(NUM_OUTPUTS * BYTE_MULT_SIZE)
        modelInput?.order(ByteOrder.nativeOrder())
        modelOutput?.order(ByteOrder.nativeOrder())
    }

    /**
     * Makes inference out of image
     *
     * @param buffer image bytes
     * */
    override fun predict(buffer: ByteBuffer, outputSize: Int): List<String> {
        val TAG = Logger.tag
        if (Logger.DEBUG) Log.d(TAG, "predict")

        val predictionResult = run(buffer)

        // Picks the index of the largest score, taking the first one on ties.
        val classIndex = predictionResult.withIndex().maxByOrNull { it.value }?.index ?: -1

        return listOf(drawingClassesLoader.getClasses()[classIndex] ?: "")
    }

    override fun release() {
        val TAG = Logger.tag
        if (Logger.DEBUG) Log.d(TAG, "release")
        model?.interpreter?.close()
        model?.delegate?.close()
        model = null
        modelInput?.clear()
        modelInput = null
        modelOutput?.clear()
        modelOutput = null
    }

    override fun isLoaded(): Boolean = model != null

    companion object {
        private const val NUM_OUTPUTS = 340
        private const val INPUT_WIDTH = 224
        private const val INPUT_HEIGHT = 224
        private const val BYTE_MULT_SIZE = 4
    }
}
