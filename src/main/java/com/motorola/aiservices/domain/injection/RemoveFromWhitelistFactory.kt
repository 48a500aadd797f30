/*
 * Builds RemoveFromWhitelist for Koin by resolving the phishing repository, priority repository,
 * priority queue and hardware-component use case from the scope and passing them positionally, so
 * their order must follow the constructor's parameters.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape, (Scope, ParametersHolder) to a result; it keeps no state and
 * returns a new RemoveFromWhitelist on each call.
 */
internal object RemoveFromWhitelistFactory : Function2<Scope, ParametersHolder, RemoveFromWhitelist> {
    /**
     * The first lookup that meets null or another type throws, and lookups after it are not
     * evaluated.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = RemoveFromWhitelist(
        scope.get<PhishingRepository>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
