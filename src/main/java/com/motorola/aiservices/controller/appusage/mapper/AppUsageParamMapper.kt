/*
 * Converts the controller-layer app-usage request into the domain-layer type, copying across only
 * its timestamp field.
 */
package com.motorola.aiservices.controller.appusage.mapper

import com.motorola.aiservices.controller.appusage.model.AppUsageParams

class AppUsageParamMapper {
    fun toDomain(params: AppUsageParams): com.motorola.aiservices.domain.appusage.data.AppUsageParams {
        return com.motorola.aiservices.domain.appusage.data.AppUsageParams(params.timestampInMills)
    }
}
