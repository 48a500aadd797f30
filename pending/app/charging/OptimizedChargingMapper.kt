package app.charging

import app.charging2.OptimizedChargingResult2
import com.motorola.aiservices.domain.optimizedcharging.data.BatteryChargeUserPattern
import com.motorola.aiservices.domain.optimizedcharging.data.ChargingData
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult

object OptimizedChargingMapper {
    /**
     * Copies fields one to one; status becomes mode and chargerPlugOutTs becomes
     * newChargerTimestamp.
     */
    fun toOptimizedChargingResult(result: OptimizedChargingResult2): OptimizedChargingResult {
        // Pattern order is kept, and an empty list maps to an empty list.
        val userPatterns = result.userPatterns.map {
            BatteryChargeUserPattern(
                plugInStart = it.plugInStart,
                plugInEnd = it.plugInEnd,
                plugOutStart = it.plugOutStart,
                plugOutEnd = it.plugOutEnd,
                weight = it.weight
            )
        }

        // When there is no last charging session, lastChargingData stays null rather than getting
        // a default.
        val chargingData = result.lastChargingData?.let {
            ChargingData(
                startTimestamp = it.startTs,
                endTimestamp = it.endTs,
                startTime = it.startTime,
                endTime = it.endTime,
                startBatteryLevel = it.startBatteryLevel,
                endBatteryLevel = it.endBatteryLevel,
            )
        }

        return OptimizedChargingResult(
            mode = result.status,
            statusCode = result.statusCode,
            newChargerTimestamp = result.chargerPlugOutTs,
            userPatterns = userPatterns,
            lastChargingData = chargingData
        )
    }
}
