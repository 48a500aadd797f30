package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.ClassifySocialNetwork
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object ClassifySocialNetworkFactory : Function2<d_2, a, ClassifySocialNetwork> {
    /**
     * Arguments are positional in constructor order; a null or wrongly typed result makes its cast
     * throw.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = ClassifySocialNetwork(
        scope.a(null, TorriNorModel::class, null) as TorriNorModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
