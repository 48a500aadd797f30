package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.PredictOptimizedCharge
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Needs six dependencies, each looked up by class with null for both other arguments, adding the
 * model, priority repository, queue and hardware lookup to the subscribe pair.
 */
class PredictOptimizedChargeFactory : Function2<d_2, a, PredictOptimizedCharge> {
    /**
     * The arguments must follow this order: model, context engine, priority repository, charging
     * repository, queue, hardware component.
     */
    override fun invoke(p1: d_2, p2: a): PredictOptimizedCharge =
        PredictOptimizedCharge(
            p1.a<OptimizedChargingModel>(null, OptimizedChargingModel::class, null),
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null),
            p1.a<PriorityRepository>(null, PriorityRepository::class, null),
            p1.a<OptimizedChargingRepository>(null, OptimizedChargingRepository::class, null),
            p1.a<AiPriorityQueue>(null, AiPriorityQueue::class, null),
            p1.a<GetModelPreferredHardwareComponent>(null, GetModelPreferredHardwareComponent::class, null)
        )
}
