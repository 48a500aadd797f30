/*
 * Declares the suspend operations a charging model offers: training, predicting a charger plug-out
 * time, reading user patterns and the last charging data, recording a plug-out, and resetting. The
 * prediction, pattern-lookup and reset use cases call into it.
 */
package com.motorola.aiservices.domain.optimizedcharging.modelrepo

import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingTrainingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingTrainingResult

interface OptimizedChargingModel {
    suspend fun train(params: OptimizedChargingTrainingParams): OptimizedChargingTrainingResult
    suspend fun predict(params: OptimizedChargingParams): OptimizedChargingResult
    suspend fun getUserPatterns(): OptimizedChargingResult
    suspend fun updateChargerPlugOut()
    suspend fun getLastChargingData(): OptimizedChargingResult
    suspend fun resetModel()
}
