/*
 * Builds PreDetectBoundingBoxes for Koin from the TorriNorModel plus the priority repository, AI
 * priority queue and preferred-hardware lookup, the same set GetSensitiveAreasFactory fetches.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.PreDetectBoundingBoxes
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreDetectBoundingBoxesFactory : Function2<Scope, ParametersHolder, PreDetectBoundingBoxes> {
    /**
     * Each dependency is fetched by type alone, with no qualifier, so the unqualified definition
     * of each type in the scope is the one passed to the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreDetectBoundingBoxes =
        PreDetectBoundingBoxes(
            scope.get<TorriNorModel>(),
            scope.get<PriorityRepository>(),
            scope.get<AiPriorityQueue>(),
            scope.get<GetModelPreferredHardwareComponent>()
        )
}
