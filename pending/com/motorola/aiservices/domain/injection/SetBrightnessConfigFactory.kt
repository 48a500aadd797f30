package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.telteren.usecase.SetBrightnessConfig
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object SetBrightnessConfigFactory : Function2<d_2, a, SetBrightnessConfig> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): SetBrightnessConfig {
        // Uses the same TelteRenModel type as TrainTelteRen, but takes
        // PriorityRepository second instead of the brightness data repository. Argument order must
        // follow this constructor.
        return SetBrightnessConfig(
            factoryScope.a(null, TelteRenModel::class, null),
            factoryScope.a(null, PriorityRepository::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null)
        )
    }
}
