/*
 * Passes the controller-layer image and expand ratio into a new domain-layer AlriLinParams.
 */
package com.motorola.aiservices.controller.alrilin.mapper

import com.motorola.aiservices.domain.alrilin.model.AlriLinParams

class AlriLinParamsMapper {
    fun toDomain(params: com.motorola.aiservices.controller.alrilin.model.AlriLinParams): AlriLinParams {
        return AlriLinParams(
            params.image,
            params.expandRatio
        )
    }
}
