package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.brightness.modelrepo.BrightnessModel
import com.motorola.aiservices.domain.brightness.usecase.ApplyBrightness
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Follows the same four-dependency pattern as the other image factories; a new ApplyBrightness is
 * built on every call.
 */
internal object ApplyBrightnessFactory : Function2<d_2, a, ApplyBrightness> {
    /**
     * Lookups run left to right; the first cast that meets null or a wrong type throws, and no
     * ApplyBrightness is created.
     */
    override fun invoke(
        scope: d_2,
        parameters: a
    ) = ApplyBrightness(
        scope.a(null, BrightnessModel::class, null) as BrightnessModel,
        scope.a(null, PriorityRepository::class, null) as PriorityRepository,
        scope.a(null, AiPriorityQueue::class, null) as AiPriorityQueue,
        scope.a(null, GetModelPreferredHardwareComponent::class, null) as GetModelPreferredHardwareComponent
    )
}
