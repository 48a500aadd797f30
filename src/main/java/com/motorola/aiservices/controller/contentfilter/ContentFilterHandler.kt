package com.motorola.aiservices.controller.contentfilter

import android.os.Bundle
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParams
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParser
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterResult
import app.models.config.FeatureType
import app.messaging.SecureMessageHandler
import scope.ScopeProvider

/**
 * Handler for processing content filter classification requests.
 *
 * This class manages incoming messages, parses their parameters, and delegates
 * execution to the appropriate content filter classification service.
 *
 * @property contentFilterClassification The service responsible for performing content filter classification.
 * @property parser The parser for converting input bundles to [ContentFilterParams].
 */
class ContentFilterHandler(
    private val contentFilterClassification: ContentFilter,
    private val parser: ContentFilterParser,
    scopeProvider: ScopeProvider
) : SecureMessageHandler<ContentFilterParams, ContentFilterResult>(scopeProvider) {

    companion object {
        /** Intent action for the content filter classification service. */
        const val INTENT_ACTION = "com.motorola.aiservice.CONTENT_FILTER"

        /** Message ID for running content filter classification. */
        const val MSG_RUN_CONTENT_FILTER_CLASSIFICATION = 1

        /** Keys for bundling API responses. */
        const val KEY_RESULT = "result"
    }

    /**
     * Every message ID maps to the same feature type. The ID is not checked here, so an unknown ID
     * is rejected only in handleRequest.
     */
    override fun resolveUseCase(what: Int): FeatureType {
        return FeatureType.CONTENT_FILTER
    }

    override suspend fun handleRequest(what: Int, params: ContentFilterParams): ContentFilterResult {
        return when (what) {
            // Only MSG_RUN_CONTENT_FILTER_CLASSIFICATION (1) is served. Any other ID throws
            // IllegalArgumentException.
            MSG_RUN_CONTENT_FILTER_CLASSIFICATION ->
                contentFilterClassification.runContentFilterClassification(params)

            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun parseParams(bundle: Bundle): ContentFilterParams {
        return parser.parse(bundle)
    }

    override fun buildResponse(params: ContentFilterParams, result: ContentFilterResult): Bundle {
        // The result is sent as the enum ordinal, not ContentFilterType.type. With the current
        // declaration order the two agree, so DRUGS gives 3. Reordering the constants changes what
        // callers receive.
        return bundleOf(KEY_RESULT to result.contentType.ordinal)
    }

    override val intentAction: String
        get() = INTENT_ACTION
}
