package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.usecase.UnsubscribeAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import definition.a
import k7.d_2

/**
 * Uses the same two lookups, in the same order, as SubscribeAppUsageFactory.
 */
class UnsubscribeAppUsageFactory : Function2<d_2, a, UnsubscribeAppUsage> {
    override fun invoke(p1: d_2, p2: a): UnsubscribeAppUsage =
        UnsubscribeAppUsage(
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null),
            p1.a<AppUsageRepository>(null, AppUsageRepository::class, null)
        )
}
