/*
 * Wraps the model's user-pattern query so callers can invoke it as a function.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel

class GetUserPatterns(private val model: OptimizedChargingModel) {
    suspend operator fun invoke() = model.getUserPatterns()
}
