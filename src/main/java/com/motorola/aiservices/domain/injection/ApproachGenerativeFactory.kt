/*
 * Builds an ApproachGenerative use case from four objects resolved in the Koin scope. Its
 * Function2 shape, taking a Scope and a ParametersHolder, is the form Koin uses for a definition,
 * so the object can be registered directly.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachGenerative
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApproachGenerativeFactory : Function2<Scope, ParametersHolder, ApproachGenerative> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): ApproachGenerative {
        // Each invoke constructs a new instance. The arguments are positional, so model, priority
        // repository, queue and hardware component must stay in this constructor order.
        return ApproachGenerative(
            factoryScope.get<BrareNiaTransferModel>(),
            factoryScope.get<PriorityRepository>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>()
        )
    }
}
