/*
 * Supplies the NotifyUnbind interface as a NotifyUnbindImpl, wiring in a MemoryReleaser and a
 * TranscriptionCanceller that are both resolved from the Koin scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.NotifyUnbind
import com.motorola.aiservices.domain.memory.NotifyUnbindImpl
import com.motorola.aiservices.domain.whisper.canceller.TranscriptionCanceller
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotifyUnbindImplFactory : Function2<Scope, ParametersHolder, NotifyUnbind> {
    override fun invoke(
        factoryScope: Scope,
        params: ParametersHolder
    ): NotifyUnbind {
        // Argument order is positional: the releaser comes first and the canceller second,
        // matching the NotifyUnbindImpl constructor.
        return NotifyUnbindImpl(
            factoryScope.get<MemoryReleaser>(),
            factoryScope.get<TranscriptionCanceller>()
        )
    }
}
