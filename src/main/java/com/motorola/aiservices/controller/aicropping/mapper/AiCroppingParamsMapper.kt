/*
 * Converts the controller's cropping parameters into the domain parameter type, field by field.
 */
package com.motorola.aiservices.controller.aicropping.mapper

import com.motorola.aiservices.controller.aicropping.model.AiCroppingParams
import com.motorola.aiservices.domain.aicropping.model.AiCroppingParams as DomainAiCroppingParams

class AiCroppingParamsMapper {
    /**
     * Arguments are positional, so their order must match the domain constructor's order; every
     * value passes through unchanged.
     */
    fun toDomain(params: AiCroppingParams) = DomainAiCroppingParams(
        params.bmp,
        params.outputWidth,
        params.outputHeight,
        params.singlePage,
        params.resize,
        params.coordinatesAsMargin,
        params.returnAllBbs
    )
}
