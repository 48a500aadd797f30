/*
 * Wraps the model reset so callers can invoke it as a function.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel

class ResetOptimizedCharging(private val model: OptimizedChargingModel) {
    suspend operator fun invoke() = model.resetModel()
}
