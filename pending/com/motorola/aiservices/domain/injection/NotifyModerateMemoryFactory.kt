package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyMemory
import com.motorola.aiservices.domain.memory.NotifyModerateMemory
import definition.a
import k7.d_2

/**
 * Declared as returning NotifyMemory, so callers see only that type, not NotifyModerateMemory.
 */
internal object NotifyModerateMemoryFactory : Function2<d_2, a, NotifyMemory> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): NotifyMemory {
        return NotifyModerateMemory(
            factoryScope.a(null, MemoryReleaser::class, null)
        )
    }
}
