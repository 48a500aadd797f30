package com.motorola.aiservices.controller.objectextraction

import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionParamsMapper
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionResultMapper
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.domain.objectextraction.usecase.ApplyObjectExtraction

/**
 * Implementation of the Object Extraction controller for Ai Services.
 *
 * @property applyObjectExtraction Use case to invoke the object extraction.
 * @property paramsMapper Mapper for the input Object Extraction params.
 * @property resultMapper Mapper for the Object Extraction result.
 *
 */
class ObjectExtractionImpl(
    private val applyObjectExtraction: ApplyObjectExtraction,
    private val paramsMapper: ObjectExtractionParamsMapper,
    private val resultMapper: ObjectExtractionResultMapper
) : ObjectExtraction {
    /**
     * Params are mapped to the domain model, the use case runs, and its result is mapped back, so
     * the use case receives only domain params.
     */
    override suspend fun performObjectExtraction(params: ObjectExtractionParams): ObjectExtractionResult {
        val domainParams = paramsMapper.toDomain(params)
        // Exceptions from the use case are not caught here and propagate to the handler.
        val domainResult = applyObjectExtraction(domainParams)
        return resultMapper.toController(domainResult)
    }
}
