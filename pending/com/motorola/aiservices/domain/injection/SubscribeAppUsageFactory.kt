package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.usecase.SubscribeAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import definition.a
import k7.d_2

/**
 * Passes the context engine first and then AppUsageRepository, which must follow the constructor's
 * order.
 */
class SubscribeAppUsageFactory : Function2<d_2, a, SubscribeAppUsage> {
    override fun invoke(p1: d_2, p2: a): SubscribeAppUsage =
        SubscribeAppUsage(
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null),
            p1.a<AppUsageRepository>(null, AppUsageRepository::class, null)
        )
}
