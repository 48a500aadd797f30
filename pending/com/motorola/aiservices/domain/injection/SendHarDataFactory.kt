package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.har.modelrepo.HARModel
import com.motorola.aiservices.domain.har.usecase.SendHarData
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Builds a new SendHarData on every call from the HAR model plus the shared priority and hardware
 * dependencies.
 */
internal object SendHarDataFactory : Function2<d_2, a, SendHarData> {
    /**
     * Each cast throws on a null or mismatched result, so a bad lookup stops construction before
     * SendHarData exists.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = SendHarData(
        scope.a(null, HARModel::class, null) as HARModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
