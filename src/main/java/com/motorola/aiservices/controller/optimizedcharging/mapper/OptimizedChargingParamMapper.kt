/*
 * Converts the controller-side OptimizedChargingParams into the domain OptimizedChargingParams,
 * carrying only chargerPluginTs across, so the two layers keep separate types.
 */
package com.motorola.aiservices.controller.optimizedcharging.mapper

import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingParams as OptimizedChargingApiParams

class OptimizedChargingParamMapper {
    fun toDomain(params: OptimizedChargingParams): OptimizedChargingApiParams {
        return OptimizedChargingApiParams(params.chargerPluginTs)
    }
}
