package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyUnbind
import com.motorola.aiservices.domain.memory.NotifyUnbindImpl
import com.motorola.aiservices.domain.whisper.canceller.TranscriptionCanceller
import definition.a
import k7.d_2

internal object NotifyUnbindImplFactory : Function2<d_2, a, NotifyUnbind> {
    override fun invoke(
        factoryScope: d_2,
        params: a
    ): NotifyUnbind {
        // Takes MemoryReleaser and TranscriptionCanceller, in that order, matching the
        // constructor. The result is exposed to callers only as NotifyUnbind.
        return NotifyUnbindImpl(
            factoryScope.a(null, MemoryReleaser::class, null),
            factoryScope.a(null, TranscriptionCanceller::class, null)
        )
    }
}
