package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.alrilin.modelrepo.AlriLinModel
import com.motorola.aiservices.domain.alrilin.usecase.ApplyAlriLin
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object ApplyAlriLinFactory : Function2<d_2, a, ApplyAlriLin> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): ApplyAlriLin {
        // A new ApplyAlriLin is built on every invoke. The four arguments are positional, so
        // their order must match its constructor: model, priority repository, queue, hardware
        // component.
        return ApplyAlriLin(
            factoryScope.a(null, AlriLinModel::class, null),
            factoryScope.a(null, PriorityRepository::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null)
        )
    }
}
