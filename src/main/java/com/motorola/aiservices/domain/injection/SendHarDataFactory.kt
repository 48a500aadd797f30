package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.har.modelrepo.HARModel
import com.motorola.aiservices.domain.har.usecase.SendHarData
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new SendHarData on every call from the HAR model plus the shared priority and hardware
 * dependencies.
 */
internal object SendHarDataFactory : Function2<Scope, ParametersHolder, SendHarData> {
    /**
     * Each lookup throws on a null or mismatched result, so a bad lookup stops construction before
     * SendHarData exists.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SendHarData(
        scope.get<HARModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
