package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.blur.modelrepo.BlurModel
import com.motorola.aiservices.domain.blur.usecase.ApplyBlur
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless singleton typed as Function2, so it can be passed wherever a two-argument function
 * producing ApplyBlur is expected.
 */
internal object ApplyBlurFactory : Function2<Scope, ParametersHolder, ApplyBlur> {
    /**
     * Each lookup throws on a null or mismatched result, so construction fails before ApplyBlur
     * exists. Argument order must match the constructor.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ApplyBlur(
        scope.get<BlurModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
