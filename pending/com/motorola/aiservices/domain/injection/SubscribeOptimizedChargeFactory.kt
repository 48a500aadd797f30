package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import definition.a
import k7.d_2

/**
 * Looks up ContextEngineManager and then OptimizedChargingRepository from p1 by class, in
 * constructor order.
 */
class SubscribeOptimizedChargeFactory : Function2<d_2, a, SubscribeOptimizedCharge> {
    override fun invoke(p1: d_2, p2: a): SubscribeOptimizedCharge =
        SubscribeOptimizedCharge(
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null),
            p1.a<OptimizedChargingRepository>(null, OptimizedChargingRepository::class, null)
        )
}
