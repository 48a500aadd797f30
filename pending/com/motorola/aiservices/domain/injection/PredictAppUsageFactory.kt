package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.PredictAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Unlike PredictOptimizedChargeFactory, this passes the priority repository second, the usage
 * repository third and the context engine fourth.
 */
class PredictAppUsageFactory : Function2<d_2, a, PredictAppUsage> {
    /**
     * Makes six lookups by class, each with null for both other arguments, and each call builds a
     * new PredictAppUsage.
     */
    override fun invoke(p1: d_2, p2: a): PredictAppUsage =
        PredictAppUsage(
            p1.a<AppUsageModel>(null, AppUsageModel::class, null),
            p1.a<PriorityRepository>(null, PriorityRepository::class, null),
            p1.a<AppUsageRepository>(null, AppUsageRepository::class, null),
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null),
            p1.a<AiPriorityQueue>(null, AiPriorityQueue::class, null),
            p1.a<GetModelPreferredHardwareComponent>(null, GetModelPreferredHardwareComponent::class, null)
        )
}
