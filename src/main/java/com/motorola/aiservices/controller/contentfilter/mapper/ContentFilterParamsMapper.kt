package com.motorola.aiservices.controller.contentfilter.mapper

import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParams
import domain.FilterInput

/**
 * Mapper for converting between controller-layer and domain-layer content filter classification parameters.
 *
 * This class facilitates the transformation of [ContentFilterParams] into [FilterInput],
 * ensuring that the controller and domain layers can communicate without tight coupling.
 */
class ContentFilterParamsMapper {

    /**
     * Converts [ContentFilterParams] to [FilterInput].
     *
     * @param params The controller-layer parameters.
     * @return The domain-layer parameters.
     */
    fun toDomain(params: ContentFilterParams): FilterInput {
        // Fields are copied as they are. chunkSize is not validated, so the 0 from a bundle
        // without chunk_size reaches the domain layer unchanged.
        return FilterInput(
            text = params.content,
            chunkLength = params.chunkSize
        )
    }
}
