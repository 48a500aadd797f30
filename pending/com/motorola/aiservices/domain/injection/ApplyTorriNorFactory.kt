package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.ApplyTorriNor
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object ApplyTorriNorFactory : Function2<d_2, a, ApplyTorriNor> {
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = ApplyTorriNor(
        scope.a(null, TorriNorModel::class, null) as TorriNorModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
