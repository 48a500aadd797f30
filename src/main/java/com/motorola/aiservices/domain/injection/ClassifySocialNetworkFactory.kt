/*
 * Builds a ClassifySocialNetwork for Koin from the same TorriNorModel type that
 * ApplyTorriNorFactory resolves, plus the priority repository, priority queue and
 * hardware-component use case, looked up in that order from the supplied scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.ClassifySocialNetwork
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Holds no state; each invocation constructs a fresh ClassifySocialNetwork.
 */
internal object ClassifySocialNetworkFactory : Function2<Scope, ParametersHolder, ClassifySocialNetwork> {
    /**
     * Arguments are positional in constructor order; a null or wrongly typed result makes its lookup
     * throw.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ClassifySocialNetwork(
        scope.get<TorriNorModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
