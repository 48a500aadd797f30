/*
 * Builds UnsubscribeOptimizedCharge from ContextEngineManager and OptimizedChargingRepository in
 * the Koin scope, the counterpart of SubscribeOptimizedChargeFactory, which resolves the same two
 * types in the same order.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.usecase.UnsubscribeOptimizedCharge
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UnsubscribeOptimizedChargeFactory : Function2<Scope, ParametersHolder, UnsubscribeOptimizedCharge> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnsubscribeOptimizedCharge =
        UnsubscribeOptimizedCharge(
            scope.get<ContextEngineManager>(),
            scope.get<OptimizedChargingRepository>()
        )
}
