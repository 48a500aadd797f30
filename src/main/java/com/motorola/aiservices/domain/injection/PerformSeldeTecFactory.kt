package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.norvelin.modelrepo.SeldeTecModel
import com.motorola.aiservices.domain.norvelin.usecase.PerformSeldeTec
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless singleton; every call of invoke constructs a new PerformSeldeTec, so instances are never
 * shared between calls of this factory.
 */
internal object PerformSeldeTecFactory : Function2<Scope, ParametersHolder, PerformSeldeTec> {
    /**
     * Arguments are positional and must follow the constructor's parameter order; each lookup throws
     * if the lookup yields null or another type.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = PerformSeldeTec(
        scope.get<SeldeTecModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
