/*
 * Builds a CheckAppUsagePermissions each time Koin invokes this factory, passing it the
 * ContextEngineManager resolved from the calling scope; a Function2 of Scope and ParametersHolder
 * has the shape of a Koin definition.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckAppUsagePermissionsFactory : Function2<Scope, ParametersHolder, CheckAppUsagePermissions> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckAppUsagePermissions =
        CheckAppUsagePermissions(
            scope.get<ContextEngineManager>()
        )
}
