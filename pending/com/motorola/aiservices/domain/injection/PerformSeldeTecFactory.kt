package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.norvelin.modelrepo.SeldeTecModel
import com.motorola.aiservices.domain.norvelin.usecase.PerformSeldeTec
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Stateless singleton; every call of invoke constructs a new PerformSeldeTec, so instances are never
 * shared between calls of this factory.
 */
internal object PerformSeldeTecFactory : Function2<d_2, a, PerformSeldeTec> {
    /**
     * Arguments are positional and must follow the constructor's parameter order; each cast throws
     * if the lookup yields null or another type.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = PerformSeldeTec(
        scope.a(null, SeldeTecModel::class, null) as SeldeTecModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
