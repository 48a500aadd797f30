package app.memory

import app.ai.usecase.AiUseCaseMapper
import com.motorola.aiservices.domain.memory.NotifyUnbind

/**
 * Bundles the collaborators for memory jobs. UnbindUseCasesJob uses only notifyUnbind.
 */
class TrimmerDependencies(val memoryTrimmer: MemoryTrimmer,
                          val notifyUnbind: NotifyUnbind,
                          val intentMapper: AiUseCaseMapper)
