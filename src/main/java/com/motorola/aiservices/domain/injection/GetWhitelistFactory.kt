/*
 * Supplies Koin with GetWhitelist instances, resolving the phishing repository, priority
 * repository, priority queue and hardware-component use case from the calling scope and passing
 * them positionally to the constructor.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless object usable as a Koin definition lambda, since it takes a Scope and ParametersHolder
 * and returns GetWhitelist.
 */
internal object GetWhitelistFactory : Function2<Scope, ParametersHolder, GetWhitelist> {
    /**
     * Positional arguments must track the GetWhitelist constructor; each lookup throws on null or a
     * different type.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GetWhitelist(
        scope.get<PhishingRepository>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
