package com.motorola.aiservices.zalriren

import app.handwriting.ZalriRenResult2
import app.handwriting2.ZalriRenPredictor
import android.content.Context
import app.models.config.FeatureType
import app.tflite.TfLiteModelSource
import com.motorola.aiservices.core.log.Logger
import android.util.Log
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The handwriting math module's predictor. Each segment holds one stroke's points, x and y in turn.
 * Strokes that overlap along x make one symbol (the two strokes of a "+" or "="); each symbol is
 * drawn into a 28x28 one-channel image scaled to its own box and classified by the module's model,
 * as the drawing module classifies a drawing. The symbols read left to right are the expression; its
 * confidence is the lowest of the symbols' scores.
 */
class ZalriRenSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.HANDWRITING_MATH, MODEL_PATH, THREAD_COUNT), ZalriRenPredictor {

    /** Null (the worker's empty answer) before load() or without a stroke of at least one point. */
    override fun predict(arrayList: ArrayList<*>): ZalriRenResult2? {
        if (Logger.DEBUG) Log.d(Logger.tag, "predict")
        if (!isLoaded()) return null
        val strokes = arrayList.map { stroke -> (stroke as List<*>).map { (it as Number).toFloat() } }.filter { it.size >= 2 }
        if (strokes.isEmpty()) return null

        val expression = StringBuilder()
        var confidence = 1f
        for (symbol in symbols(strokes)) {
            val scores = run(draw(symbol)) ?: return null
            // Index of the highest score; on a tie the first index wins.
            val best = scores.indices.maxByOrNull { scores[it] } ?: 0
            expression.append(SYMBOLS[best])
            confidence = minOf(confidence, scores[best])
        }
        return ZalriRenResult2(expression.toString(), confidence)
    }

    /** Strokes ordered by their left edge; a stroke starting before the current symbol's right edge joins it. */
    private fun symbols(strokes: List<List<Float>>): List<List<List<Float>>> {
        val groups = ArrayList<MutableList<List<Float>>>()
        var right = Float.NEGATIVE_INFINITY
        for (stroke in strokes.sortedBy { it.xs().min() }) {
            if (groups.isEmpty() || stroke.xs().min() > right) groups.add(ArrayList())
            groups.last().add(stroke)
            right = if (groups.last().size == 1) stroke.xs().max() else max(right, stroke.xs().max())
        }
        return groups
    }

    /** The symbol's lines inked, scaled to fit its longer side and centred, into a blank image. */
    private fun draw(symbol: List<List<Float>>): FloatArray {
        val image = FloatArray(INPUT_SIZE * INPUT_SIZE)
        val xs = symbol.flatMap { it.xs() }
        val ys = symbol.flatMap { it.ys() }
        val width = xs.max() - xs.min()
        val height = ys.max() - ys.min()
        val side = max(width, height)
        val scale = if (side > 0f) (INPUT_SIZE - 1) / side else 0f
        val left = (INPUT_SIZE - 1 - width * scale) / 2
        val top = (INPUT_SIZE - 1 - height * scale) / 2
        fun ink(x: Float, y: Float) {
            val column = (left + (x - xs.min()) * scale).roundToInt()
            val row = (top + (y - ys.min()) * scale).roundToInt()
            image[row * INPUT_SIZE + column] = 1f
        }
        for (stroke in symbol) {
            val points = stroke.xs().zip(stroke.ys())
            ink(points[0].first, points[0].second)
            for ((from, to) in points.zipWithNext()) {
                val steps = max(1, ceil(max(abs(to.first - from.first), abs(to.second - from.second)) * scale).toInt())
                for (step in 1..steps) {
                    val t = step.toFloat() / steps
                    ink(from.first + (to.first - from.first) * t, from.second + (to.second - from.second) * t)
                }
            }
        }
        return image
    }

    private fun List<Float>.xs() = filterIndexed { i, _ -> i % 2 == 0 }.take(size / 2)
    private fun List<Float>.ys() = filterIndexed { i, _ -> i % 2 == 1 }

    companion object {
        private const val MODEL_PATH = "zalriren_math.tflite"
        private const val THREAD_COUNT = 4
        private const val INPUT_SIZE = 28
        private val SYMBOLS = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "+", "-", "*", "/", "=", ".")
    }
}
