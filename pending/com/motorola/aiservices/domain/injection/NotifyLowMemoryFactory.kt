package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyLowMemory
import com.motorola.aiservices.domain.memory.NotifyMemory
import definition.a
import k7.d_2

internal object NotifyLowMemoryFactory : Function2<d_2, a, NotifyMemory> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): NotifyMemory {
        // Callers receive this NotifyLowMemory typed only as NotifyMemory. MemoryReleaser is its
        // single dependency.
        return NotifyLowMemory(
            factoryScope.a(null, MemoryReleaser::class, null)
        )
    }
}
