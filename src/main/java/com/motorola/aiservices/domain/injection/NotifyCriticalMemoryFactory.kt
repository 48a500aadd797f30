/*
 * Supplies a NotifyMemory, implemented here as NotifyCriticalMemory, built around a MemoryReleaser
 * taken from the Koin scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyCriticalMemory
import com.motorola.aiservices.domain.memory.NotifyMemory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotifyCriticalMemoryFactory : Function2<Scope, ParametersHolder, NotifyMemory> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): NotifyMemory {
        // Callers receive the NotifyMemory type, so the concrete critical-level class stays behind
        // that interface.
        return NotifyCriticalMemory(
            factoryScope.get<MemoryReleaser>()
        )
    }
}
