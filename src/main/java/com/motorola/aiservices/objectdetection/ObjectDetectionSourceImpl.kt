package com.motorola.aiservices.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import app.inference.TfLiteModelRunner
import app.objectdetection.ObjectDetectionModel
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import kotlin.math.roundToInt
import usecase.ModelType

/**
 * The object detection module's model source. The module's model takes the photo at its own size
 * (R, G, B in 0..1) and gives a row per anchor: score, then the box's centre (y, x) and size
 * (height, width) as fractions of the photo. Each row scored above one half is an object; its box
 * is scaled to the photo and kept inside it.
 */
class ObjectDetectionSourceImpl(private val provider: TfLiteModelRunner) : ObjectDetectionModel {

    override fun isLoaded(): Boolean = provider.isLoaded()

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        provider.loadModel(ModelType.OBJECT_DETECTION, MODEL_FILE)
    }

    /** No rectangles before load(). */
    override fun performObjectDetection(bitmap: Bitmap): List<Rect> {
        val shape = provider.getInputShape() ?: return emptyList()
        val input = BitmapUtils.toFloatArrayTransformed(BitmapUtils.resize(bitmap, shape[2], shape[1]), 1f)
        val detections = provider.runModel(mapOf(INPUT to input))[OUTPUT] ?: return emptyList()
        return decode(detections, bitmap.width, bitmap.height)
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        provider.release()
    }

    companion object {
        private const val MODEL_FILE = "objectdetection/object_detection.tflite"
        private const val INPUT = "image"
        private const val OUTPUT = "detections:0"
        private const val ROW = 5
        private const val SCORE_THRESHOLD = 0.5f

        /** The rows scored above the threshold as rectangles of a width x height photo. */
        fun decode(detections: FloatArray, width: Int, height: Int): List<Rect> =
            (0 until detections.size / ROW).map { it * ROW }.filter { detections[it] > SCORE_THRESHOLD }.map { i ->
                val (centreY, centreX, boxHeight, boxWidth) = detections.copyOfRange(i + 1, i + ROW).toList()
                Rect(
                    ((centreX - boxWidth / 2) * width).roundToInt().coerceIn(0, width),
                    ((centreY - boxHeight / 2) * height).roundToInt().coerceIn(0, height),
                    ((centreX + boxWidth / 2) * width).roundToInt().coerceIn(0, width),
                    ((centreY + boxHeight / 2) * height).roundToInt().coerceIn(0, height)
                )
            }
    }
}
