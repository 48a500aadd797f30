/*
 * Supplies UpdateChargerPlugOut with the OptimizedChargingModel from the Koin scope; as with the
 * other single-model charging factories, a missing model definition makes Koin throw when this
 * factory runs.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.UpdateChargerPlugOut
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateChargerPlugOutFactory : Function2<Scope, ParametersHolder, UpdateChargerPlugOut> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateChargerPlugOut =
        UpdateChargerPlugOut(
            scope.get<OptimizedChargingModel>()
        )
}
