package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.FindPatches
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FindPatchesFactory : Function2<Scope, ParametersHolder, FindPatches> {
    /**
     * The arguments must follow the FindPatches constructor's order.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FindPatches =
        FindPatches(
            p1.get<BrareNiaTransferModel>(),
            p1.get<PriorityRepository>(),
            p1.get<AiPriorityQueue>(),
            p1.get<GetModelPreferredHardwareComponent>()
        )
}
