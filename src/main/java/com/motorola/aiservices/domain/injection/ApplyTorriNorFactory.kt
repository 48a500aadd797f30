/*
 * Creates ApplyTorriNor objects for Koin: each call resolves the model, priority repository,
 * priority queue and hardware-component use case from the scope, then constructs the use case.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.ApplyTorriNor
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplyTorriNorFactory : Function2<Scope, ParametersHolder, ApplyTorriNor> {
    /**
     * Lookups run left to right and bind by position, so a reordered constructor needs a matching
     * change here.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ApplyTorriNor(
        scope.get<TorriNorModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
