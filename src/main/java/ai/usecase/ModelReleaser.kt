/*
 * Frees the models of the given types by finding each type's handler. On that handler's dispatcher
 * it stops the watchdog, then releases the loaded data source under the handler's load mutex.
 * Unforced calls first drop models that were used recently, comparing the last-use timestamps
 * stored per mapped use case against half of each type's timeout.
 */
package ai.usecase

import android.os.SystemClock
import android.util.Log
import app.logging.LogUtil
import app.models.config.FeatureType
import app.belvovo.ModelRouter
import app.timeout.TimeoutRepository
import watchdog.ModelWatchdog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import usecase.mapping.UseCaseMapper

class ModelReleaser(
    private val wrappers: ArrayList<AiUseCaseHandler>,
    private val useCaseMapper: ModelRouter,
    private val timeoutRepository: TimeoutRepository
) {

    /**
     * Any type with no matching handler is logged as a warning and skipped instead of stopping the
     * loop.
     */
    suspend fun releaseModels(models: List<FeatureType>, forced: Boolean) {
        val toRelease = if (forced) {
            models
        } else {
            // A model is kept for release only when it has been idle longer than half its timeout.
            // With a 60 s timeout, a last use 40 s ago gives 40 > 30, so it is released, while a
            // last use 20 s ago keeps it. Integer division rounds down, so a 61 s timeout also
            // gives 30.
            models.filter { modelType ->
                val mappedUsecase =
                    UseCaseMapper.mapUseCase(modelType)
                val timeoutSeconds = timeoutRepository.timeoutFor(modelType)

                val now = SystemClock.elapsedRealtime()
                // A missing timestamp counts as 0, so the elapsed time is measured from boot,
                // which usually exceeds the threshold.
                val lastUsed: Long = timeoutRepository
                    .activityTimeTracker.timestamps[mappedUsecase] ?: 0L
                val elapsedSeconds = ((now - lastUsed) / 1000)

                elapsedSeconds > (timeoutSeconds / 2)
            }

        }

        if (LogUtil.debugLogging) Log.d(
            LogUtil.getTag(),
            "release - models $toRelease, forced = $forced"
        )

        for (model in toRelease) {

            // Only the first handler whose model type matches is used; any later handlers with the
            // same type are not released here.
            val wrapper = wrappers.find {
                ModelRouter.toModelType(it.useCaseType) == model
            }

            if (wrapper == null) {
                Log.w(LogUtil.getTag(), "No Wrapper for $model to release")
                continue
            }

            // Release on the handler's dispatcher
            withContext(wrapper.singleThreadDispatcher) {

                // Stop the watchdog before releasing
                val watchdog = wrapper.watchdog as ModelWatchdog
                // The cast assumes the handler's watchdog is a ModelWatchdog. When restartNeeded
                // is false the watchdog is treated as not running. Otherwise the flag is cleared,
                // the job context is cancelled and onTimeout is set to null, so the pending
                // callback is dropped before the model is freed.
                if (!watchdog.restartNeeded) {
                    if (LogUtil.debugLogging) Log.d(
                        LogUtil.getTag(),
                        "Watchdog is not running"
                    )
                } else {
                    watchdog.restartNeeded = false
                    watchdog.jobContext.cancel()
                    watchdog.onTimeout = null
                }
                "Release model ${this::class.java.simpleName}"
                // This takes the same loadMutex that ModelExecutor holds while loading and
                // executing, so the release waits for a run in progress. A null data source, or
                // one that isn't loaded, is left alone.
                wrapper.loadMutex.withLock {
                    val loader = wrapper.createDataSource()
                    if (loader == null) return@withLock
                    if (loader.isLoaded()) {
                        if (LogUtil.debugLogging) Log.d(
                            LogUtil.getTag(),
                            "Releasing ${ModelRouter.toModelType(wrapper.useCaseType)}"
                        )
                        loader.release()
                    }
                }
            }
        }
    }
}
