package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object TrainOptimizedChargingFactory : Function2<d_2, a, TrainOptimizedCharging> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): TrainOptimizedCharging {
        // Five positional arguments, in an order that differs from the non-training factories:
        // AiPriorityQueue comes second and the repository comes last. Copying a sibling's order
        // would misalign the constructor parameters.
        return TrainOptimizedCharging(
            factoryScope.a(null, OptimizedChargingModel::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null),
            factoryScope.a(null, ContextEngineManager::class, null),
            factoryScope.a(null, OptimizedChargingRepository::class, null)
        )
    }
}
