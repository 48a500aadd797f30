package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only ContextEngineManager, looked up by class with both other arguments null.
 */
class CheckAppUsagePermissionsFactory : Function2<Scope, ParametersHolder, CheckAppUsagePermissions> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckAppUsagePermissions =
        CheckAppUsagePermissions(
            p1.get<ContextEngineManager>()
        )
}
