/*
 * Provides ResetAppUsage to Koin with only the AppUsageModel from scope, so it is built without
 * the repository, context engine or queue that PredictAppUsage also takes.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.ResetAppUsage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetAppUsageFactory : Function2<Scope, ParametersHolder, ResetAppUsage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetAppUsage =
        ResetAppUsage(
            scope.get<AppUsageModel>()
        )
}
