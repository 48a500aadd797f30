package app.memory

import app.ai.usecase.AiUseCaseMapper
import com.motorola.aiservices.domain.memory.NotifyUnbind
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Bundles the collaborators for memory jobs. UnbindUseCasesJob uses only notifyUnbind.
 */
class TrimmerDependencies(val memoryTrimmer: MemoryTrimmer,
                          val notifyUnbind: NotifyUnbind,
                          val useCaseMapper: AiUseCaseMapper) {
    /**
     * Unbinds the use cases of an unbound action, in order (UnbindUseCasesJob).
     */
    suspend fun unloadModels(useCases: List<AiUseCase?>) = UnbindUseCasesJob(useCases, this).unbindUseCases()
}
