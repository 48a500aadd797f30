package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Whitelist reads need no model: PhishingRepository takes the place the model holds in the
 * prediction factories.
 */
internal object GetWhitelistFactory : Function2<d_2, a, GetWhitelist> {
    /**
     * Positional arguments must track the GetWhitelist constructor; each cast throws on null or a
     * different type.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = GetWhitelist(
        scope.a(null, PhishingRepository::class, null) as PhishingRepository,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
