/*
 * Builds SubscribeAppUsage from the ContextEngineManager and AppUsageRepository in the Koin scope,
 * the same pair in the same order that UnsubscribeAppUsageFactory resolves, so both use cases get
 * whatever instances those definitions yield.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.usecase.SubscribeAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscribeAppUsageFactory : Function2<Scope, ParametersHolder, SubscribeAppUsage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscribeAppUsage =
        SubscribeAppUsage(
            scope.get<ContextEngineManager>(),
            scope.get<AppUsageRepository>()
        )
}
