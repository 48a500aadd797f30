package com.motorola.aiservices.velnono

import app.tflite.TfLiteModelWrapper
import app.velnono.VelnoNoResult as DetectionResult
import app.velnono.VelnoNoEngine
import com.motorola.aiservices.core.log.Logger
import android.util.Log
import com.motorola.aiservices.velnono.mapper.VelnoNoResultMapper
import com.motorola.aiservices.velnono.model.VelnoNoResult
import com.motorola.aiservices.velnono.provider.TfLiteModelProvider
import java.nio.ByteBuffer

class VelnoNoSourceImpl(
    private val modelProvider: TfLiteModelProvider,
    private val classesLoader: VelnoNoClassesLoader,
    private val mapper: VelnoNoResultMapper
) : VelnoNoEngine {

    /**
     * Null means not loaded. isLoaded, load and release all depend on this.
     */
    private var model: TfLiteModelWrapper? = null

    companion object {
        private const val CONFIDENCE_THRESHOLD = 0.7f
    }

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")

        // The model is fetched only once. Repeated calls keep the existing model until release.
        if (model == null) model = modelProvider.getModel()
    }

    /**
     * The result of the classification is an array of floats with the probabilities for
     * each class in the model, so we analyze which class has the highest probability
     * (using an argmax function)
     *
     * The Argmax function finds the index of the highest probability value in the probability array,
     * and checks if the value correspondant to the scene class is above a certain confidence
     * threshold
     *
     * @param confidenceArray probabilities array returned by the image classification model
     * @return result instance
     */
    private fun argmax(confidenceArray: FloatArray): VelnoNoResult {

        val indexedClasses = confidenceArray.withIndex()
        // maxByOrNull returns null only for an empty array. Otherwise index and value come from
        // the highest score.
        val maxIndexedValue = indexedClasses.maxByOrNull { it.value }
        val maxIndex = maxIndexedValue?.index ?: 0
        val maxValue = maxIndexedValue?.value ?: confidenceArray[0]
        val classes = classesLoader.getClasses()

        val result =
            if (maxValue >= CONFIDENCE_THRESHOLD) {
                VelnoNoResult(classes[maxIndex], maxValue)
            } else {
                if (Logger.DEBUG) Log.d(Logger.tag, "Classification ${classes[maxIndex]} did not reach threshold of $CONFIDENCE_THRESHOLD: $maxValue")
                // No confidence on scene detection, reverting to default class (aka the first one)
                VelnoNoResult(classes[0], confidenceArray[0])
            }

        return result
    }

    override fun performVelnoNo(image: ByteBuffer): DetectionResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "performVelnoNo")

        // One output row with one slot per class. If no model is loaded, run is skipped and the
        // row stays all zeros, so argmax returns the first class.
        val outputValues = arrayOf(FloatArray(classesLoader.getClasses().size))
        model?.interpreter?.run(image, outputValues)
        return mapper.toRepo(argmax(outputValues[0]))
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")

        model?.interpreter?.close()
        model?.delegate?.close()
        // Clearing the reference makes isLoaded false and lets a later load fetch a fresh model.
        model = null
    }

    override fun isLoaded(): Boolean = model != null
}
