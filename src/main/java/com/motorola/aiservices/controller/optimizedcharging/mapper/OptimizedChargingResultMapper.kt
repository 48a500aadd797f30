/*
 * Turns a domain optimized-charging result into the controller's OptimizedChargingResult, copying
 * status, statusCode and chargerPlugOutTs and rebuilding each user pattern as a
 * BatteryChargeUserPattern in the same order.
 */
package com.motorola.aiservices.controller.optimizedcharging.mapper

import com.motorola.aiservices.controller.optimizedcharging.model.BatteryChargeUserPattern
import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingResult
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult as OptimizedChargingApiResult

class OptimizedChargingResultMapper {
    fun toController(result: OptimizedChargingApiResult, what: Int): OptimizedChargingResult {
        // The list is cast to ArrayList because OptimizedChargingResult declares userPatterns with
        // that type; an empty domain list gives an empty list.
        val userPatterns =
            result.userPatterns.map { pattern ->
                BatteryChargeUserPattern(
                    plugInStart = pattern.plugInStart,
                    plugInEnd = pattern.plugInEnd,
                    plugOutStart = pattern.plugOutStart,
                    plugOutEnd = pattern.plugOutEnd,
                    weight = pattern.weight,
                )
            } as ArrayList<BatteryChargeUserPattern>
        // what is not part of the domain result, so the caller supplies it.
        return OptimizedChargingResult(
            what = what,
            status = result.status,
            statusCode = result.statusCode,
            chargerPlugOutTs = result.chargerPlugOutTs,
            userPatterns = userPatterns,
        )
    }
}
