/*
 * Supplies a NotifyMemory implemented by NotifyLowMemory, whose only dependency is a
 * MemoryReleaser resolved from the Koin scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyLowMemory
import com.motorola.aiservices.domain.memory.NotifyMemory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotifyLowMemoryFactory : Function2<Scope, ParametersHolder, NotifyMemory> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): NotifyMemory {
        // This has the same shape as the critical and moderate factories; only the concrete class
        // differs.
        return NotifyLowMemory(
            factoryScope.get<MemoryReleaser>()
        )
    }
}
