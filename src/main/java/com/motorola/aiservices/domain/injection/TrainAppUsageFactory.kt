/*
 * Builds a TrainAppUsage use case from five dependencies resolved in the Koin scope. Besides the
 * model, queue and hardware-component lookup, it adds a ContextEngineManager and an
 * AppUsageRepository.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrainAppUsageFactory : Function2<Scope, ParametersHolder, TrainAppUsage> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): TrainAppUsage {
        // The order differs from the transfer-model factories: there is no PriorityRepository, and
        // the queue comes second. Each argument must stay in this constructor's positional order.
        return TrainAppUsage(
            factoryScope.get<AppUsageModel>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>(),
            factoryScope.get<ContextEngineManager>(),
            factoryScope.get<AppUsageRepository>()
        )
    }
}
