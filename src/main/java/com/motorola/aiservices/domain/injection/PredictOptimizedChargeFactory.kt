/*
 * Creates PredictOptimizedCharge, the charging counterpart of PredictAppUsage, combining
 * OptimizedChargingModel and OptimizedChargingRepository with ContextEngineManager and the
 * priority repository, AI priority queue and preferred-hardware lookup.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.PredictOptimizedCharge
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PredictOptimizedChargeFactory : Function2<Scope, ParametersHolder, PredictOptimizedCharge> {
    /**
     * The order differs from PredictAppUsage, with ContextEngineManager second and the priority
     * repository third to match this constructor; since every type is distinct, putting them in
     * the wrong order fails to compile instead of passing the wrong object.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PredictOptimizedCharge =
        PredictOptimizedCharge(
            scope.get<OptimizedChargingModel>(),
            scope.get<ContextEngineManager>(),
            scope.get<PriorityRepository>(),
            scope.get<OptimizedChargingRepository>(),
            scope.get<AiPriorityQueue>(),
            scope.get<GetModelPreferredHardwareComponent>()
        )
}
