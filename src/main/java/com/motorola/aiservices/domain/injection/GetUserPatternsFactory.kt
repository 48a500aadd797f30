package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only OptimizedChargingModel, resolved by class with both other arguments null.
 */
class GetUserPatternsFactory : Function2<Scope, ParametersHolder, GetUserPatterns> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetUserPatterns =
        GetUserPatterns(
            p1.get<OptimizedChargingModel>()
        )
}
