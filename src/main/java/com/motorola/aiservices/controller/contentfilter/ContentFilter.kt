package com.motorola.aiservices.controller.contentfilter

import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParams
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterResult

/**
 * Interface for the content filter classification feature.
 */
interface ContentFilter {

    /**
     * Runs the content filter classification process with the given [params].
     *
     * @param params The parameters for the content filter classification.
     * @return The result of the content filter classification.
     */
    suspend fun runContentFilterClassification(params: ContentFilterParams): ContentFilterResult
}
