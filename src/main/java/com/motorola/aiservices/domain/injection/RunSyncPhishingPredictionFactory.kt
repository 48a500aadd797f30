/*
 * Builds RunSyncPhishingPrediction for Koin from a single PhishingModel lookup, without the
 * priority repository, queue or hardware-component use case that the other factories resolve.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RunSyncPhishingPredictionFactory : Function2<Scope, ParametersHolder, RunSyncPhishingPrediction> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = RunSyncPhishingPrediction(
        scope.get<PhishingModel>()
    )
}
