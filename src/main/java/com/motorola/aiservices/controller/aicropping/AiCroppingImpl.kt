/*
 * Implements AiCropping by chaining three collaborators. Controller params are mapped to the
 * domain model, the RunAiCroppingPrediction use case is invoked with them, and its output is
 * mapped back to controller results.
 */
package com.motorola.aiservices.controller.aicropping

import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingParamsMapper
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingResultMapper
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParams
import com.motorola.aiservices.controller.aicropping.model.AiCroppingResult
import com.motorola.aiservices.domain.aicropping.usecase.RunAiCroppingPrediction

class AiCroppingImpl(
    private val runAiCroppingPrediction: RunAiCroppingPrediction,
    private val paramsMapper: AiCroppingParamsMapper,
    private val resultMapper: AiCroppingResultMapper
) : AiCropping {

    override suspend fun performAiCroppingPrediction(params: AiCroppingParams): java.util.ArrayList<AiCroppingResult> {
        // A null result from the use case becomes an empty ArrayList, so the result mapper never
        // receives null.
        return runAiCroppingPrediction(paramsMapper.toDomain(params)).run {
            resultMapper.toController(this ?: java.util.ArrayList())
        }
    }
}
