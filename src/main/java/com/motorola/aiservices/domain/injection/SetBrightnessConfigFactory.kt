package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.telteren.usecase.SetBrightnessConfig
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetBrightnessConfigFactory : Function2<Scope, ParametersHolder, SetBrightnessConfig> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): SetBrightnessConfig {
        // Uses the same TelteRenModel type as TrainTelteRen, but takes
        // PriorityRepository second instead of the brightness data repository. Argument order must
        // follow this constructor.
        return SetBrightnessConfig(
            factoryScope.get<TelteRenModel>(),
            factoryScope.get<PriorityRepository>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>()
        )
    }
}
