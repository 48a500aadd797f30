package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.usecase.UnsubscribeOptimizedCharge
import definition.a
import k7.d_2

/**
 * Takes the same two dependencies as SubscribeOptimizedChargeFactory, in the same order: the
 * context engine first, then the repository.
 */
class UnsubscribeOptimizedChargeFactory : Function2<d_2, a, UnsubscribeOptimizedCharge> {
    override fun invoke(p1: d_2, p2: a): UnsubscribeOptimizedCharge =
        UnsubscribeOptimizedCharge(
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null),
            p1.a<OptimizedChargingRepository>(null, OptimizedChargingRepository::class, null)
        )
}
