package com.motorola.aiservices.controller.contentfilter.mapper

import com.motorola.aiservices.controller.contentfilter.model.ContentFilterResult
import domain.FilterOutput

/**
 * Mapper for converting between domain-layer and controller-layer content filter classification results.
 *
 * This class ensures that the domain model (FilterOutput) and controller
 * model (ContentFilterResult) remain decoupled,
 * allowing for independent evolution of each layer.
 *
 * @property typeMapper The mapper for converting filter result types.
 */
class ContentFilterResultMapper(private val typeMapper: ContentFilterResultTypeMapper) {

    /**
     * Converts [FilterOutput] to [ContentFilterResult].
     *
     * @param result The domain-layer content filter classification result.
     * @return The controller-layer content filter classification result.
     */
    fun toController(result: FilterOutput): ContentFilterResult {
        // Only result.type is read. Translating the type is delegated so the category mapping
        // lives in one place.
        return ContentFilterResult(
            contentType = typeMapper.toController(type = result.type)
        )
    }
}
