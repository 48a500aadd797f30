package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachGenerative
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object ApproachGenerativeFactory : Function2<d_2, a, ApproachGenerative> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): ApproachGenerative {
        // Built from the same four dependencies, in the same order, as RunAll and
        // ApproachOilPainting. Keep all three aligned with their constructors when changing any of
        // them.
        return ApproachGenerative(
            factoryScope.a(null, BrareNiaTransferModel::class, null),
            factoryScope.a(null, PriorityRepository::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null)
        )
    }
}
