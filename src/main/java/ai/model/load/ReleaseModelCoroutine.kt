package ai.model.load

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import usecase.ModelType
import watchdog.ModelWatchdog

/**
 * Releases the model.
 *
 * Stops the watchdog (always for Whisper, otherwise only if it is running),
 * then releases the loaded model. [ModelType.WHISPER] and every other use case
 * are released while holding the mutex.
 */
suspend fun ModelConflictLoader<*, *, *>.releaseModelCoroutine() {
    coroutineScope {
        // This throws ClassCastException if watchdog is not a ModelWatchdog.
        val watchdog = this@releaseModelCoroutine.watchdog as ModelWatchdog
        val tag = Logger.tag

        // Stop the watchdog: always for Whisper, otherwise only if it is running
        if (watchdog.qualifier.value == "Whisper") {
            if (Logger.DEBUG) Log.d(tag, "Forcing watchdog stop for Whisper")
        } else if (!watchdog.restartNeeded) {
            if (Logger.DEBUG) Log.d(tag, "Watchdog is not running")
        }
        // Whisper stops the watchdog whether or not restartNeeded is set. Other use cases stop it
        // only when restartNeeded is set.
        if (watchdog.qualifier.value == "Whisper" || watchdog.restartNeeded) {
            watchdog.restartNeeded = false
            // Cancelling jobContext ends the pending watchdog work, and clearing runningTask drops
            // the reference to it.
            watchdog.jobContext.cancel()
            watchdog.onTimeout = null
        }

        when (aiUseCase) {
            ModelType.WHISPER -> {
                // This waits for any load or process in progress, so Whisper is never released
                // mid-use.
                mutex.withLock {
                    val model = findModel()
                    if (model != null && model.isLoaded()) {
                        if (Logger.DEBUG) Log.d(tag, "Releasing $aiUseCase")
                        model.release()
                    }
                }
            }

            else -> {
                "Release model ${javaClass.simpleName}"
                // This waits for any load or process in progress, so the model is never released
                // mid-use.
                mutex.withLock {
                    val model = findModel()
                    if (model != null && model.isLoaded()) {
                        if (Logger.DEBUG) Log.d(tag, "Releasing $aiUseCase")
                        model.release()
                    }
                }
            }
        }
    }
}
