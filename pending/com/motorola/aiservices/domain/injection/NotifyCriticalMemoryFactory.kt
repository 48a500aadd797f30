package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyCriticalMemory
import com.motorola.aiservices.domain.memory.NotifyMemory
import definition.a
import k7.d_2

internal object NotifyCriticalMemoryFactory : Function2<d_2, a, NotifyMemory> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): NotifyMemory {
        // Same shape as the moderate and low factories. Only the concrete class built here
        // differs, and it is returned as NotifyMemory.
        return NotifyCriticalMemory(
            factoryScope.a(null, MemoryReleaser::class, null)
        )
    }
}
