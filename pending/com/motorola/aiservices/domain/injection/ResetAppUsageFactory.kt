package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.ResetAppUsage
import definition.a
import k7.d_2

/**
 * Resolves only AppUsageModel by class, and each call builds a new ResetAppUsage.
 */
class ResetAppUsageFactory : Function2<d_2, a, ResetAppUsage> {
    override fun invoke(p1: d_2, p2: a): ResetAppUsage =
        ResetAppUsage(
            p1.a<AppUsageModel>(null, AppUsageModel::class, null)
        )
}
