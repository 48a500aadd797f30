package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Same dependency set as GetWhitelistFactory and RemoveFromWhitelistFactory; keep the three
 * aligned if PhishingRepository's position changes.
 */
internal object PutInWhitelistFactory : Function2<d_2, a, PutInWhitelist> {
    /**
     * Arguments are positional; a null or wrongly typed lookup result makes the cast throw before
     * PutInWhitelist is constructed.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = PutInWhitelist(
        scope.a(null, PhishingRepository::class, null) as PhishingRepository,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
