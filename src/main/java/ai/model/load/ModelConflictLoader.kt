/*
 * Loads an AI model only when no competing model is reported loaded, and runs the model's work on
 * one dedicated thread. Each loader is made for a single ModelType, and its collaborators are
 * fetched from Koin lazily rather than passed in. loadModel holds the mutex while it checks for
 * conflicts and then loads. runOnDispatcher and loadModel both switch to the same single-thread
 * dispatcher, so loading and processing on one instance run one after another.
 */
package ai.model.load

import android.util.Log

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository

import mapper.UseCaseMapper
import usecase.ModelType

import java.util.concurrent.Executors

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class ModelConflictLoader<P, Q, R>(
    val aiUseCase: ModelType,
    val watchdog: Watchdog,
    val useCaseMapper: UseCaseMapper,
) : KoinComponent {
    /**
     * Each of these lazy fields is fetched from Koin on first access; SYNCHRONIZED mode makes
     * concurrent first accesses fetch it only once.
     */
    val lazyMemoryMonitor: Lazy<MemoryMonitor> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MemoryMonitor>() }

    val lazyTimeoutRepository: Lazy<ModelTimeoutRepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ModelTimeoutRepository>() }

    val lazyUsageInfoRepository: Lazy<ModelUsageInfoRepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ModelUsageInfoRepository>() }

    val lazyConflictInfoProvider: Lazy<ModelConflictInfoProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ModelConflictInfoProvider>() }

    val lazyMemoryReleaser: Lazy<MemoryReleaser> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MemoryReleaser>() }

    /**
     * A single thread backs this dispatcher, so model loading and work sent through
     * runOnDispatcher on this instance never run at the same time.
     */
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Held for the whole conflict check and load, so two loadModel calls cannot both find no
     * competitors and load together.
     */
    val mutex = Mutex()

    /**
     * Preloads the model on [dispatcher], unless competing models are already loaded.
     */
    open suspend fun loadModel() {
        mutex.withLock {
            // The conflict provider gets the mapped use case, not the raw ModelType.
            val competingModels = lazyConflictInfoProvider.value.getCompetingModels(useCaseMapper.toUseCase(aiUseCase))
            if (competingModels.isEmpty()) {
                withContext(dispatcher) {
                    // A null from findModel skips loading, and a model that is already loaded is
                    // not loaded again.
                    findModel()?.run { if (!isLoaded()) load() }
                }
            } else {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Can't load $aiUseCase - loaded: $competingModels")
                }
            }
        }
    }

    abstract suspend fun process(input: P, parameters: Q): R

    /**
     * Executes [process] on the dispatcher that was used to preload this feature, loading the
     * model first (executeModelCoroutine).
     *
     * @param input The input.
     * @param parameters The parameters.
     * @return The output.
     */
    suspend fun runOnDispatcher(input: P, parameters: Q): R =
        withContext(dispatcher) { executeModelCoroutine(input, parameters) }

    abstract fun findModel(): AiModel?

    abstract fun reset()
}
