/*
 * Creates UnsubscribeAppUsage from the ContextEngineManager and AppUsageRepository in the Koin
 * scope, resolving the same two types in the same order as SubscribeAppUsageFactory so the two use
 * cases are wired alike.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.usecase.UnsubscribeAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UnsubscribeAppUsageFactory : Function2<Scope, ParametersHolder, UnsubscribeAppUsage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnsubscribeAppUsage =
        UnsubscribeAppUsage(
            scope.get<ContextEngineManager>(),
            scope.get<AppUsageRepository>()
        )
}
