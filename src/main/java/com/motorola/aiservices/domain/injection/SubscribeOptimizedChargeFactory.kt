package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Looks up ContextEngineManager and then OptimizedChargingRepository from p1 by class, in
 * constructor order.
 */
class SubscribeOptimizedChargeFactory : Function2<Scope, ParametersHolder, SubscribeOptimizedCharge> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SubscribeOptimizedCharge =
        SubscribeOptimizedCharge(
            p1.get<ContextEngineManager>(),
            p1.get<OptimizedChargingRepository>()
        )
}
