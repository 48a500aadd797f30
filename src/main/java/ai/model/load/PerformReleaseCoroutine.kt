package ai.model.load

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Releases a model by first acquiring the mutex, then releasing its resources.
 *
 * Thread-safety: Protected by mutex.
 */
suspend fun ModelConflictLoader<*, *, *>.performReleaseCoroutine() {
    coroutineScope {
        "Release model ${javaClass.simpleName}"
        mutex.withLock {
            if (Logger.DEBUG) Log.d(Logger.tag, "performRelease")
            // Holding the mutex means reset never runs during a load or process in
            // executeModelCoroutine.
            reset()
        }
    }
}
