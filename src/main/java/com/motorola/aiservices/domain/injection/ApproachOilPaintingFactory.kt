/*
 * Builds an ApproachOilPainting use case from dependencies resolved in the Koin scope, using the
 * same four types in the same order as ApproachGenerativeFactory.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOilPainting
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApproachOilPaintingFactory : Function2<Scope, ParametersHolder, ApproachOilPainting> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): ApproachOilPainting {
        // A new instance comes from every invoke. If any of the four types has no definition in
        // the scope, Koin's get throws and nothing is built.
        return ApproachOilPainting(
            factoryScope.get<BrareNiaTransferModel>(),
            factoryScope.get<PriorityRepository>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>()
        )
    }
}
