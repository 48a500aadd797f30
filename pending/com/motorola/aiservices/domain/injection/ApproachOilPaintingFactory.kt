package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOilPainting
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object ApproachOilPaintingFactory : Function2<d_2, a, ApproachOilPainting> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): ApproachOilPainting {
        // Every invoke builds a new ApproachOilPainting. The arguments are positional: model,
        // PriorityRepository, AiPriorityQueue, then GetModelPreferredHardwareComponent, matching
        // the constructor order.
        return ApproachOilPainting(
            factoryScope.a(null, BrareNiaTransferModel::class, null),
            factoryScope.a(null, PriorityRepository::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null)
        )
    }
}
