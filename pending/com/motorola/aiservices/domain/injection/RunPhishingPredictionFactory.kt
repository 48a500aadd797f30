package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Unlike most factories here, this passes five dependencies; PhishingModel comes before
 * PhishingRepository, matching the constructor's positional order.
 */
internal object RunPhishingPredictionFactory : Function2<d_2, a, RunPhishingPrediction> {
    /**
     * A null or wrongly typed lookup result makes its cast throw, aborting construction before any
     * later lookup runs.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = RunPhishingPrediction(
        scope.a(null, PhishingModel::class, null) as PhishingModel,
        scope.a(null, PhishingRepository::class, null) as PhishingRepository,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
