/*
 * Constructs PutInWhitelist for Koin from four scope lookups, resolved left to right in
 * constructor order: the phishing repository, priority repository, priority queue and
 * hardware-component use case, the same list GetWhitelistFactory and RemoveFromWhitelistFactory
 * resolve.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Keeps no state; every call yields a new PutInWhitelist.
 */
internal object PutInWhitelistFactory : Function2<Scope, ParametersHolder, PutInWhitelist> {
    /**
     * Arguments are positional; a null or wrongly typed lookup result makes the lookup throw before
     * PutInWhitelist is constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = PutInWhitelist(
        scope.get<PhishingRepository>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
