/*
 * Forwards a charger plug-out event to the optimized charging model and adds no logic of its own.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel

class UpdateChargerPlugOut(
    private val model: OptimizedChargingModel
) {
    suspend operator fun invoke() {
        model.updateChargerPlugOut()
    }
}
