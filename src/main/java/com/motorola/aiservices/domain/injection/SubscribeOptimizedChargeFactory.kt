/*
 * Wires SubscribeOptimizedCharge to ContextEngineManager and OptimizedChargingRepository, in the
 * same way SubscribeAppUsageFactory does for the app-usage feature.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Looks up ContextEngineManager and then OptimizedChargingRepository from scope by class, in
 * constructor order.
 */
class SubscribeOptimizedChargeFactory : Function2<Scope, ParametersHolder, SubscribeOptimizedCharge> {
    /**
     * If these two definitions are singletons in the module, this use case and the one from
     * UnsubscribeOptimizedChargeFactory receive the same engine and repository objects; otherwise
     * each call gets new ones.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscribeOptimizedCharge =
        SubscribeOptimizedCharge(
            scope.get<ContextEngineManager>(),
            scope.get<OptimizedChargingRepository>()
        )
}
