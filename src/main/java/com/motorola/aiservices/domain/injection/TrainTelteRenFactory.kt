package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.telteren.datarepo.TelteRenRepository
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.telteren.usecase.TrainTelteRen
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrainTelteRenFactory : Function2<Scope, ParametersHolder, TrainTelteRen> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): TrainTelteRen {
        // Unlike SetBrightnessConfig, the second argument here is TelteRenRepository
        // rather than PriorityRepository. Order is positional and must follow the
        // TrainTelteRen constructor; each invoke builds a new instance.
        return TrainTelteRen(
            factoryScope.get<TelteRenModel>(),
            factoryScope.get<TelteRenRepository>(),
            factoryScope.get<AiPriorityQueue>(),
            factoryScope.get<GetModelPreferredHardwareComponent>()
        )
    }
}
