package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.FindPatches
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

class FindPatchesFactory : Function2<d_2, a, FindPatches> {
    /**
     * The arguments must follow the FindPatches constructor's order.
     */
    override fun invoke(p1: d_2, p2: a): FindPatches =
        FindPatches(
            p1.a<BrareNiaTransferModel>(null, BrareNiaTransferModel::class, null),
            p1.a<PriorityRepository>(null, PriorityRepository::class, null),
            p1.a<AiPriorityQueue>(null, AiPriorityQueue::class, null),
            p1.a<GetModelPreferredHardwareComponent>(null, GetModelPreferredHardwareComponent::class, null)
        )
}
