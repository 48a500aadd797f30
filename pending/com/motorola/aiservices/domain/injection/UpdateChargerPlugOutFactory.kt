package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.UpdateChargerPlugOut
import definition.a
import k7.d_2

/**
 * Makes a single lookup of OptimizedChargingModel by class, and each call returns a new
 * UpdateChargerPlugOut.
 */
class UpdateChargerPlugOutFactory : Function2<d_2, a, UpdateChargerPlugOut> {
    override fun invoke(p1: d_2, p2: a): UpdateChargerPlugOut =
        UpdateChargerPlugOut(
            p1.a<OptimizedChargingModel>(null, OptimizedChargingModel::class, null)
        )
}
