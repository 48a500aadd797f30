/*
 * Converts an OptimizedChargingResult2 into the OptimizedChargingResult domain type, rebuilding
 * each nested user pattern and the optional last charging record as new domain objects.
 */
package app.charging

import app.charging2.OptimizedChargingResult2
import com.motorola.aiservices.domain.optimizedcharging.data.BatteryChargeUserPattern
import com.motorola.aiservices.domain.optimizedcharging.data.ChargingData
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult

class OptimizedChargingMapper {
    /**
     * Copies fields one to one, under the same names.
     */
    fun toOptimizedChargingResult(result: OptimizedChargingResult2): OptimizedChargingResult {
        // mapTo(ArrayList()) fills a new ArrayList in source order, so an empty source list gives
        // an empty list, never null.
        val userPatterns = result.userPatterns.mapTo(ArrayList()) {
            BatteryChargeUserPattern(
                plugInStart = it.plugInStart,
                plugInEnd = it.plugInEnd,
                plugOutStart = it.plugOutStart,
                plugOutEnd = it.plugOutEnd,
                weight = it.weight
            )
        }

        // A null lastChargingData stays null in the result instead of becoming a default
        // ChargingData.
        val chargingData = result.lastChargingData?.let {
            ChargingData(
                startTs = it.startTs,
                endTs = it.endTs,
                startTime = it.startTime,
                endTime = it.endTime,
                startBatteryLevel = it.startBatteryLevel,
                endBatteryLevel = it.endBatteryLevel,
            )
        }

        // Status fields and the plug-out timestamp pass through unchanged.
        return OptimizedChargingResult(
            status = result.status,
            statusCode = result.statusCode,
            chargerPlugOutTs = result.chargerPlugOutTs,
            userPatterns = userPatterns,
            lastChargingData = chargingData
        )
    }
}
