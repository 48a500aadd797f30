package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.telteren.datarepo.TelteRenRepository
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.telteren.usecase.TrainTelteRen
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

internal object TrainTelteRenFactory : Function2<d_2, a, TrainTelteRen> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): TrainTelteRen {
        // Unlike SetBrightnessConfig, the second argument here is TelteRenRepository
        // rather than PriorityRepository. Order is positional and must follow the
        // TrainTelteRen constructor; each invoke builds a new instance.
        return TrainTelteRen(
            factoryScope.a(null, TelteRenModel::class, null),
            factoryScope.a(null, TelteRenRepository::class, null),
            factoryScope.a(null, AiPriorityQueue::class, null),
            factoryScope.a(null, GetModelPreferredHardwareComponent::class, null)
        )
    }
}
