package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import definition.a
import k7.d_2

/**
 * Needs only OptimizedChargingModel, resolved by class with both other arguments null.
 */
class GetUserPatternsFactory : Function2<d_2, a, GetUserPatterns> {
    override fun invoke(p1: d_2, p2: a): GetUserPatterns =
        GetUserPatterns(
            p1.a<OptimizedChargingModel>(null, OptimizedChargingModel::class, null)
        )
}
