/*
 * Produces a GetUserPatterns use case backed only by the OptimizedChargingModel taken from the
 * Koin scope, with no priority queue, repository or hardware lookup as the prediction factories
 * use.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetUserPatternsFactory : Function2<Scope, ParametersHolder, GetUserPatterns> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserPatterns =
        GetUserPatterns(
            scope.get<OptimizedChargingModel>()
        )
}
