package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.RunAll
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RunAllFactory : Function2<Scope, ParametersHolder, RunAll> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): RunAll {
        // Same dependency order as the other BrareNiaTransferModel use cases. Each invoke
        // builds a new RunAll, and reordering these lines changes which constructor parameter gets
        // which object.
        return RunAll(
            factoryScope.get<BrareNiaTransferModel>(),
            factoryScope.get<PriorityRepository>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>()
        )
    }
}
