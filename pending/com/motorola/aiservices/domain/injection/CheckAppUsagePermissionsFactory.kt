package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import definition.a
import k7.d_2

/**
 * Needs only ContextEngineManager, looked up by class with both other arguments null.
 */
class CheckAppUsagePermissionsFactory : Function2<d_2, a, CheckAppUsagePermissions> {
    override fun invoke(p1: d_2, p2: a): CheckAppUsagePermissions =
        CheckAppUsagePermissions(
            p1.a<ContextEngineManager>(null, ContextEngineManager::class, null)
        )
}
