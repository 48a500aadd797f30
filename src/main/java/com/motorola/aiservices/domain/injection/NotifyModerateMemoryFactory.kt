/*
 * Supplies a NotifyMemory implemented by NotifyModerateMemory, constructed with a MemoryReleaser
 * resolved from the Koin scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyMemory
import com.motorola.aiservices.domain.memory.NotifyModerateMemory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotifyModerateMemoryFactory : Function2<Scope, ParametersHolder, NotifyMemory> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): NotifyMemory {
        // A new NotifyModerateMemory is built on each invoke. The MemoryReleaser it wraps is
        // whatever the scope's definition for that type returns.
        return NotifyModerateMemory(
            factoryScope.get<MemoryReleaser>()
        )
    }
}
