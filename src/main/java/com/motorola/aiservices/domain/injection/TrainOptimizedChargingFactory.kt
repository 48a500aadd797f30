/*
 * Builds a TrainOptimizedCharging use case from five dependencies resolved through Koin. It
 * follows the same layout as TrainAppUsageFactory but uses a charging-specific model type and data
 * repository type.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrainOptimizedChargingFactory : Function2<Scope, ParametersHolder, TrainOptimizedCharging> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): TrainOptimizedCharging {
        // The positional order is model, queue, hardware-component lookup, context engine, then
        // repository. Each invoke builds a new instance, and if any of the five types lacks a
        // definition in the scope, Koin's get throws before the constructor runs.
        return TrainOptimizedCharging(
            factoryScope.get<OptimizedChargingModel>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>(),
            factoryScope.get<ContextEngineManager>(),
            factoryScope.get<OptimizedChargingRepository>()
        )
    }
}
