/*
 * Runs an Adaptive Icons request through the domain layer: controller params are mapped to the
 * domain form and passed to the ApplyAlriLin use case, and its output is mapped back to a
 * controller result.
 */
package com.motorola.aiservices.controller.alrilin

import com.motorola.aiservices.controller.alrilin.mapper.AlriLinParamsMapper
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinResultMapper
import com.motorola.aiservices.controller.alrilin.model.AlriLinParams
import com.motorola.aiservices.controller.alrilin.model.AlriLinResult
import com.motorola.aiservices.domain.alrilin.usecase.ApplyAlriLin

/**
 * Implementation of [AlriLin].
 */
class AlriLinImpl(
    private val applyAlriLin: ApplyAlriLin,
    private val paramsMapper: AlriLinParamsMapper,
    private val resultMapper: AlriLinResultMapper
) : AlriLin {
    override suspend fun performAlriLin(params: AlriLinParams): AlriLinResult {
        // The use case object is called directly through its invoke operator.
        val result = applyAlriLin(paramsMapper.toDomain(params))
        return resultMapper.toController(result)
    }
}
