package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import definition.a
import k7.d_2

/**
 * Only the model is injected; unlike RunPhishingPredictionFactory, there is no priority
 * repository, queue or hardware component.
 */
internal object RunSyncPhishingPredictionFactory : Function2<d_2, a, RunSyncPhishingPrediction> {
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = RunSyncPhishingPrediction(
        scope.a(null, PhishingModel::class, null) as PhishingModel
    )
}
