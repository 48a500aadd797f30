/*
 * Creates the FindPatches use case from four dependencies the given Koin scope must hold: the
 * BrareNiaTransferModel, the priority repository, the AI priority queue and the preferred-hardware
 * lookup.
 */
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
     * Each get runs left to right in constructor order, and if a type has no definition in scope,
     * Koin's get throws, so no FindPatches is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FindPatches =
        FindPatches(
            scope.get<BrareNiaTransferModel>(),
            scope.get<PriorityRepository>(),
            scope.get<AiPriorityQueue>(),
            scope.get<GetModelPreferredHardwareComponent>()
        )
}
