package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.RunAll
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object RunAllFactory : Function2<d_2, a, RunAll> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): RunAll {
        // Same dependency order as the other BrareNiaTransferModel use cases. Each invoke
        // builds a new RunAll, and reordering these lines changes which constructor parameter gets
        // which object.
        return RunAll(
            factoryScope.a(null, BrareNiaTransferModel::class, null),
            factoryScope.a(null, PriorityRepository::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null)
        )
    }
}
