/*
 * Creates RunAiCroppingPrediction for Koin: it looks up the cropping model, priority repository,
 * priority queue and hardware-component use case in the given scope, left to right, and passes
 * them to the constructor.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.aicropping.modelrepo.AiCroppingModel
import com.motorola.aiservices.domain.aicropping.usecase.RunAiCroppingPrediction
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless singleton; each call constructs a new RunAiCroppingPrediction, whatever sharing the
 * scope applies to the resolved dependencies.
 */
internal object RunAiCroppingPredictionFactory : Function2<Scope, ParametersHolder, RunAiCroppingPrediction> {
    /**
     * Positional arguments must match the constructor's order; each lookup throws on a null or
     * mismatched lookup result.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = RunAiCroppingPrediction(
        scope.get<AiCroppingModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
