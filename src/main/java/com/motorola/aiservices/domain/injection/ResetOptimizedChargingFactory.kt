/*
 * Provides ResetOptimizedCharging with the OptimizedChargingModel resolved from the Koin scope,
 * built from that single model like GetUserPatternsFactory and UpdateChargerPlugOutFactory, with
 * no queue or repository.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.ResetOptimizedCharging
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetOptimizedChargingFactory : Function2<Scope, ParametersHolder, ResetOptimizedCharging> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetOptimizedCharging =
        ResetOptimizedCharging(
            scope.get<OptimizedChargingModel>()
        )
}
