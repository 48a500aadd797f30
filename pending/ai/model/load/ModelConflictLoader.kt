package ai.model.load

import android.util.Log

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider

import mapper.UseCaseMapper
import usecase.ModelType

import java.util.concurrent.Executors

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class ModelConflictLoader(
    val aiUseCase: ModelType,
    val watchdog: Watchdog,
    val useCaseMapper: UseCaseMapper,
) : KoinComponent {
    val lazyAiService: Lazy<AiService> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AiService>() }

    val lazyCompetitor: Lazy<CompetingModelEvictor> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CompetingModelEvictor>() }

    val lazyPolicy: Lazy<AIModel?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createPolicy() }

    val lazyConflictProvider: Lazy<ModelConflictInfoProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ModelConflictInfoProvider>() }

    val lazyStore: Lazy<ModelStore> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ModelStore>() }

    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    val mutex = Mutex()

    /**
     * Preloads the model on [dispatcher], unless competing models are already loaded.
     */
    open suspend fun loadModel() {
        mutex.withLock {
            val competingModels = lazyConflictProvider.value.getCompetingModels(useCaseMapper.toConflictKey(aiUseCase))
            if (competingModels.isEmpty()) {
                withContext(dispatcher) {
                    process(null, null)
                }
            } else {
                val tag = Logger.tag
                if (Logger.DEBUG) {
                    Log.d(tag, "Can't load $aiUseCase - loaded: $competingModels")
                }
            }
        }
    }

    abstract suspend fun process(input: Any?, featureName: Any?): Any?

    /**
     * Executes [process] on the dispatcher that was used to preload this feature.
     *
     * @param input The input.
     * @param parameters The parameters.
     * @return The output.
     */
    suspend fun runOnDispatcher(input: Any?, parameters: Any?): Any? =
        withContext(dispatcher) { process(input, parameters) }

    abstract fun createPolicy(): AIModel?

    abstract fun reset()
}
