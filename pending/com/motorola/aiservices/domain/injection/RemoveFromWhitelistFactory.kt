package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Mirrors PutInWhitelistFactory: repository first, then priority repository, queue and hardware
 * component, in constructor order.
 */
internal object RemoveFromWhitelistFactory : Function2<d_2, a, RemoveFromWhitelist> {
    /**
     * The first cast that meets null or another type throws, and lookups after it are not
     * evaluated.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = RemoveFromWhitelist(
        scope.a(null, PhishingRepository::class, null) as PhishingRepository,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
