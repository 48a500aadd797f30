package ai.model.load

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import mapper.UseCaseMapper
import kotlinx.coroutines.withContext

/**
 * The ModelMemoryReleaser class releases models through the wrapper that matches each use case.
 *
 * @property loadableWrappers The list of wrappers that hold the loadable models.
 */
class ModelMemoryReleaser(
    private val loadableWrappers: List<ModelConflictLoader<*, *, *>>,
    private val useCaseMapper: UseCaseMapper,
    private val timeoutRepository: ModelTimeoutRepository,
) : MemoryReleaser {
    /**
     * Releases the given models.
     *
     * Unless [forced] is set, only models initialized more than half of their timeout ago
     * are released. Models without a matching wrapper are logged and skipped.
     */
    override suspend fun release(models: List<AiUseCase>, forced: Boolean) {
        // With a 60000 ms timeout, a model is released only after more than 30000 ms since init.
        // The division is integer division, so a 1 ms timeout gives a threshold of 0.
        val usedModels = models.filter {
            if (forced) {
                true
            } else {
                // Only release models that were initanted over half of it's timeout ago
                timeoutRepository.getModelInitElapsedTime(it) > (timeoutRepository.getModelTimeout(it) / 2)
            }
        }

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "release - models $usedModels, forced = $forced")
        }
        usedModels.forEach { aiUseCase ->
            val wrapper = loadableWrappers.firstOrNull { useCaseMapper.toUseCase(it.aiUseCase) == aiUseCase }
            if (wrapper != null) {
                    // Each release runs on its wrapper's dispatcher and finishes before the next
                    // one starts, so models are released in list order.
                    withContext(wrapper.dispatcher) {
                        wrapper.releaseModelCoroutine()
                    }
            } else {
                // A missing wrapper only logs a warning. The remaining models are still released.
                Log.w(Logger.tag, "No Wrapper for $aiUseCase to release")
            }
        }
    }
}
