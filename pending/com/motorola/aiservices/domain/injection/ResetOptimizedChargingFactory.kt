package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.ResetOptimizedCharging
import definition.a
import k7.d_2

/**
 * Like GetUserPatternsFactory, it resolves just OptimizedChargingModel, and each call builds a new
 * ResetOptimizedCharging.
 */
class ResetOptimizedChargingFactory : Function2<d_2, a, ResetOptimizedCharging> {
    override fun invoke(p1: d_2, p2: a): ResetOptimizedCharging =
        ResetOptimizedCharging(
            p1.a<OptimizedChargingModel>(null, OptimizedChargingModel::class, null)
        )
}
