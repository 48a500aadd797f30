/*
 * Builds the controller-layer app-usage result from a domain result, adding the caller's what code
 * and passing the status fields and permissions through unchanged.
 */
package com.motorola.aiservices.controller.appusage.mapper

import com.motorola.aiservices.controller.appusage.model.PredictedApp
import com.motorola.aiservices.domain.appusage.data.AppUsageResult

class AppUsageResultMapper {
    fun toController(result: AppUsageResult, what: Int): com.motorola.aiservices.controller.appusage.model.AppUsageResult {
       return com.motorola.aiservices.controller.appusage.model.AppUsageResult(
           what = what,
           status = result.status,
           statusCode = result.statusCode,
           predictedApps = result.predicatedApps.mapTo(ArrayList()) {
               PredictedApp(it.packageName, it.className, it.userHandle, it.score)
           },
           permissionsResult = result.permissionsResult
       )
    }
}
