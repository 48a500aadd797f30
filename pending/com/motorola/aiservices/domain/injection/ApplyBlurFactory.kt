package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.blur.modelrepo.BlurModel
import com.motorola.aiservices.domain.blur.usecase.ApplyBlur
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Stateless singleton typed as Function2, so it can be passed wherever a two-argument function
 * producing ApplyBlur is expected.
 */
internal object ApplyBlurFactory : Function2<d_2, a, ApplyBlur> {
    /**
     * Each cast throws on a null or mismatched result, so construction fails before ApplyBlur
     * exists. Argument order must match the constructor.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = ApplyBlur(
        scope.a(null, BlurModel::class, null) as BlurModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
