package com.motorola.aiservices.controller.contentfilter

import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterParamsMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultMapper
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParams
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterResult
import usecase.FilterModel

/**
 * Concrete implementation of [ContentFilter].
 *
 * Orchestrates the conversion of data objects and the invocation of the content filter classification service.
 *
 * @property runContentFilterClassification The actual content filter classification service to execute the logic.
 * @property paramsMapper Mapper to convert [ContentFilterParams] to the format required by the service.
 * @property resultMapper Mapper to convert the service's output to [ContentFilterResult].
 */
class ContentFilterImpl(
    private val runContentFilterClassification: FilterModel,
    private val paramsMapper: ContentFilterParamsMapper,
    private val resultMapper: ContentFilterResultMapper,
) : ContentFilter {

    /**
     * Maps the controller params to the domain input, runs the FilterModel, then maps its output
     * back. Nothing is caught here, so a failure in any step propagates to the handler.
     */
    override suspend fun runContentFilterClassification(params: ContentFilterParams): ContentFilterResult {
        val filterParams = paramsMapper.toDomain(params)
        val filterResult = runContentFilterClassification.train(filterParams)
        return resultMapper.toController(filterResult)
    }
}
