package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.brightness.modelrepo.BrightnessModel
import com.motorola.aiservices.domain.brightness.usecase.ApplyBrightness
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Follows the same four-dependency pattern as the other image factories; a new ApplyBrightness is
 * built on every call.
 */
internal object ApplyBrightnessFactory : Function2<Scope, ParametersHolder, ApplyBrightness> {
    /**
     * Lookups run left to right; the first lookup that meets null or a wrong type throws, and no
     * ApplyBrightness is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ApplyBrightness(
        scope.get<BrightnessModel>(),
        scope.get<PriorityRepository>(),
        scope.get<AiPriorityQueue>(),
        scope.get<GetModelPreferredHardwareComponent>()
    )
}
