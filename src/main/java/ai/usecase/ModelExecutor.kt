/*
 * Runs one request for a handler's model. It first force-releases the models that the cache store
 * reports as loaded for this model type. Then, holding the handler's load mutex, it switches to
 * the handler's single-thread dispatcher to stamp the last-use time, arm the watchdog and load the
 * data source if needed. After that it records the use date and calls handler.execute with the
 * request, all still inside the mutex. The watchdog callbacks take the same mutex before
 * invalidating, so invalidation cannot run while this method holds the lock for a load or an
 * execute.
 */
package ai.usecase

import android.os.SystemClock
import android.util.Log
import app.belvovo.ModelRouter
import app.logging.LogUtil
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import usecase.mapping.UseCaseMapper

class ModelExecutor(
    private val handler: AiUseCaseHandler, private val request: Any?
) {
    /**
     * Returns whatever handler.execute returns. The release step comes before the lock because
     * ModelReleaser takes each matching handler's non-reentrant loadMutex itself.
     */
    suspend fun run(): Any? {
        val currentModel = handler.cacheStore.value.findLoaded(
            ModelRouter.toModelType(handler.useCaseType)
        )

        // Release the models listed for this model type
        if (LogUtil.debugLogging) Log.d(
            LogUtil.getTag(),
            "Executing ${ModelRouter.toModelType(handler.useCaseType)} - releasing $currentModel"
        )
        // Passing true as forced skips the half-timeout age check, so every model in the list is
        // released no matter when it was last used.
        handler.lazyModelReleaser.value.releaseModels(currentModel, true)

        handler.loadMutex.withLock {
            withContext(handler.singleThreadDispatcher) {
                // Record the time of this use
                val timeoutRepository = handler.lazyTimeoutRepository.value
                val mappedUsecase = UseCaseMapper.mapUseCase(
                    ModelRouter.toModelType(handler.useCaseType)
                )
                // The timestamp is keyed by the mapped use case, which is the same key
                // ModelReleaser reads when it decides whether a model has been idle for more than
                // half its timeout.
                timeoutRepository.activityTimeTracker.timestamps[mappedUsecase] =
                    SystemClock.elapsedRealtime()

                // Release the model when the watchdog fires
                handler.watchdog.start {
                    withContext(handler.singleThreadDispatcher) {
                        "Release model ${this::class.java.simpleName}"
                        handler.loadMutex.withLock {
                            if (LogUtil.debugLogging) Log.d(
                                LogUtil.getTag(),
                                "performRelease"
                            )
                            handler.invalidate()
                        }
                    }
                }

                val currentDataLoader = handler.createDataSource()

                if (LogUtil.debugLogging) Log.d(
                    LogUtil.getTag(),
                    "model ${ModelRouter.toModelType(handler.useCaseType)} isLoaded=${currentDataLoader?.isLoaded()}"
                )

                // A null data source exits only the withContext block, so run still records the
                // use date and calls handler.execute below.
                if (currentDataLoader == null) return@withContext

                // The model is loaded only when the data source reports it isn't loaded; otherwise
                // the already-loaded model is reused without reloading.
                if (!currentDataLoader.isLoaded()) {
                    "Load model ${this::class.java.simpleName}"
                    handler.watchdog.start {
                        withContext(handler.singleThreadDispatcher) {
                            "Release model ${this::class.java.simpleName}"
                            handler.loadMutex.withLock {
                                if (LogUtil.debugLogging) Log.d(
                                    LogUtil.getTag(),
                                    "performRelease"
                                )
                                handler.invalidate()
                            }
                        }
                    }
                    if (LogUtil.debugLogging) Log.d(
                        LogUtil.getTag(),
                        "Loading model ${ModelRouter.toModelType(handler.useCaseType)}"
                    )
                    "Loading model ${this::class.java.simpleName}"
                    currentDataLoader.load()
                }
            }
            if (LogUtil.debugLogging) Log.d(
                LogUtil.getTag(),
                "Execute ${ModelRouter.toModelType(handler.useCaseType)}"
            )
            // This is still inside loadMutex, so a watchdog invalidation cannot fall between the
            // load above and the execution below.
            handler.lazyUsageRecorder.value.saveUseDate(
                ModelRouter.toModelType(handler.useCaseType)
            )
            return handler.execute(request)
        }
    }
}
