/*
 * Declares the suspend operations the handler dispatches to for optimized charging. Four of them
 * return an OptimizedChargingResult, while resetModel and updateChargerPlugOut return nothing, so
 * the handler builds their results itself.
 */
package com.motorola.aiservices.controller.optimizedcharging

import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingParams
import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingResult

interface OptimizedCharging {

    suspend fun getUserPatterns(): OptimizedChargingResult

    suspend fun predictModel(params: OptimizedChargingParams): OptimizedChargingResult

    suspend fun resetModel()

    suspend fun subscribeModel(): OptimizedChargingResult

    suspend fun unsubscribeModel(): OptimizedChargingResult

    suspend fun updateChargerPlugOut()
}
