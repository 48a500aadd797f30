/*
 * Builds RunPhishingPrediction for Koin from five scope lookups, one more than the other whitelist
 * and model factories: the phishing model and phishing repository come first, then the priority
 * repository, priority queue and hardware-component use case, all passed positionally in
 * constructor order.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Keeps no state; each call constructs a fresh RunPhishingPrediction.
 */
internal object RunPhishingPredictionFactory : Function2<Scope, ParametersHolder, RunPhishingPrediction> {
    /**
     * A null or wrongly typed lookup result makes its lookup throw, aborting construction before any
     * later lookup runs.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = RunPhishingPrediction(
        scope.get<PhishingModel>(),
        scope.get<PhishingRepository>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
