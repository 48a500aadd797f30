package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.aicropping.modelrepo.AiCroppingModel
import com.motorola.aiservices.domain.aicropping.usecase.RunAiCroppingPrediction
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * A new RunAiCroppingPrediction is created per call, built from the cropping model and the shared
 * priority and hardware dependencies.
 */
internal object RunAiCroppingPredictionFactory : Function2<d_2, a, RunAiCroppingPrediction> {
    /**
     * Positional arguments must match the constructor's order; each cast throws on a null or
     * mismatched lookup result.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = RunAiCroppingPrediction(
        scope.a(null, AiCroppingModel::class, null) as AiCroppingModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
