package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.alrilin.modelrepo.AlriLinModel
import com.motorola.aiservices.domain.alrilin.usecase.ApplyAlriLin
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplyAlriLinFactory : Function2<Scope, ParametersHolder, ApplyAlriLin> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): ApplyAlriLin {
        // A new ApplyAlriLin is built on every invoke. The four arguments are positional, so
        // their order must match its constructor: model, priority repository, queue, hardware
        // component.
        return ApplyAlriLin(
            factoryScope.get<AlriLinModel>(),
            factoryScope.get<PriorityRepository>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>()
        )
    }
}
