/*
 * Assembles the PredictAppUsage use case, which needs the widest app-usage set here: the usage
 * model, the usage data repository and the ContextEngineManager, plus the priority repository, AI
 * priority queue and preferred-hardware lookup.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.PredictAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PredictAppUsageFactory : Function2<Scope, ParametersHolder, PredictAppUsage> {
    /**
     * Six lookups run in constructor order on each call, and a missing definition for any one
     * makes Koin throw before the constructor is reached.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PredictAppUsage =
        PredictAppUsage(
            scope.get<AppUsageModel>(),
            scope.get<PriorityRepository>(),
            scope.get<AppUsageRepository>(),
            scope.get<ContextEngineManager>(),
            scope.get<AiPriorityQueue>(),
            scope.get<GetModelPreferredHardwareComponent>()
        )
}
