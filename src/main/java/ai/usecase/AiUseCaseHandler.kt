/*
 * Base class for an AI use case that gets its repositories and cache lazily through Koin and keeps
 * model work on one thread of its own. load holds a mutex while it checks the cache for a loaded
 * model of the routed type, and only if none is found passes itself to loadModel on that thread.
 * runOnDispatcher sends input to runModel on the same thread.
 */
package ai.usecase

import android.util.Log
import di.stateInitializer
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.logging.LogUtil
import app.belvovo.ModelRouter
import app.modelusage.ModelUsageRecorder
import app.timeout.TimeoutRepository
import org.koin.core.component.KoinComponent

abstract class AiUseCaseHandler(
    val useCaseType: Int,
    val watchdog: Watchdog,

    val useCaseMapper: ModelRouter,
) : KoinComponent {

    val lazyTimeoutRepository: Lazy<TimeoutRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, stateInitializer(this, 18))
    val lazyUsageRecorder: Lazy<ModelUsageRecorder> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, stateInitializer(this, 19))
    val cacheStore: Lazy<CacheStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, stateInitializer(this, 20))
    val lazyModelReleaser: Lazy<ModelReleaser> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, stateInitializer(this, 21))
    /**
     * Each instance creates its own single-thread executor, so this handler's model calls run one
     * after another on one thread.
     */
    val singleThreadDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Held across both the cache check and the load, so two concurrent load calls cannot both see
     * an empty cache and both load.
     */
    val loadMutex = Mutex()

    // Loads the model on the single-thread dispatcher unless conflicting models are already loaded.
    open suspend fun load() {
        loadMutex.withLock {
            val cacheStore = cacheStore.value
            val modelType = ModelRouter.toModelType(useCaseType)
            val loaded = cacheStore.findLoaded(modelType)
            // Any loaded entry of this model type stops the load, and the return inside withLock
            // still releases the mutex.
            if (loaded.isNotEmpty()) {
                if (LogUtil.debugLogging) {
                    Log.d(LogUtil.getTag(), "Can't load ${ModelRouter.toModelType(useCaseType)} - loaded: $loaded")
                }
                return
            }
            withContext(singleThreadDispatcher) {
                loadModel(this@AiUseCaseHandler)
            }
        }
    }

    abstract suspend fun execute(input: Any?): Any?

    abstract fun createDataSource(): MisaRoModel

    suspend fun runOnDispatcher(input: Any?): Any? {
        return withContext(singleThreadDispatcher) {
            runModel(this@AiUseCaseHandler, input)
        }
    }

    abstract fun invalidate()
}
