package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object TrainAppUsageFactory : Function2<d_2, a, TrainAppUsage> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): TrainAppUsage {
        // Uses the same training order as optimized charging: model, queue, hardware component,
        // ContextEngineManager, then AppUsageRepository last. Keep this list aligned with the
        // TrainAppUsage constructor.
        return TrainAppUsage(
            factoryScope.a(null, AppUsageModel::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null),
            factoryScope.a(null, ContextEngineManager::class, null),
            factoryScope.a(null, AppUsageRepository::class, null)
        )
    }
}
