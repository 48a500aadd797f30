package com.motorola.aiservices.contentfilter

import app.contentfilter.ContentFilterEngine
import app.contentfilter.ContentFilterResult2
import app.contentfilter.ContentType
import android.content.Context
import app.models.config.FeatureType
import app.tflite.TfLiteModelSource
import com.motorola.aiservices.core.log.Logger
import android.util.Log

/**
 * The content filter module's engine. The text is cut into chunks of chunkSize characters (a chunk
 * size of 0 or less, as a request without one brings, takes the model's whole input length); each
 * chunk, lower-cased, goes to the model as one value per character (its code over 255, codes above
 * 255 counted as 255), zero-padded to [INPUT_LENGTH] characters and cut there. The model scores
 * APPROPRIATE, SEXUAL, WEAPONS and DRUGS; a chunk takes its highest score. The text is
 * APPROPRIATE unless a chunk is not; then it takes the class of the chunk flagged with the highest
 * score. An empty text is APPROPRIATE; before load() the answer is UNKNOWN.
 */
class ContentFilterSourceImpl(context: Context) :
    TfLiteModelSource(context, FeatureType.CONTENT_FILTER, MODEL_PATH, THREAD_COUNT), ContentFilterEngine {

    override fun runContentFilterClassification(data: String, chunkSize: Int): ContentFilterResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "runContentFilterClassification")
        if (!isLoaded()) return ContentFilterResult2(ContentType.UNKNOWN)

        var flagged: ContentType? = null
        var flaggedScore = Float.NEGATIVE_INFINITY
        for (chunk in data.lowercase().chunked(if (chunkSize > 0) chunkSize else INPUT_LENGTH)) {
            val chars = FloatArray(INPUT_LENGTH) { i -> if (i < chunk.length) minOf(chunk[i].code, 255) / 255f else 0f }
            val scores = run(chars) ?: return ContentFilterResult2(ContentType.UNKNOWN)
            // Index of the highest score; on a tie the first index wins.
            val best = scores.indices.maxByOrNull { scores[it] } ?: 0
            if (CLASSES[best] != ContentType.APPROPRIATE && scores[best] > flaggedScore) {
                flagged = CLASSES[best]
                flaggedScore = scores[best]
            }
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "content filter result: ${flagged ?: ContentType.APPROPRIATE}")
        return ContentFilterResult2(flagged ?: ContentType.APPROPRIATE)
    }

    companion object {
        private const val MODEL_PATH = "contentfilter/content_filter.tflite"
        private const val THREAD_COUNT = 4
        private const val INPUT_LENGTH = 256
        private val CLASSES = listOf(ContentType.APPROPRIATE, ContentType.SEXUAL, ContentType.WEAPONS, ContentType.DRUGS)
    }
}
