/*
 * Routes an Android trim-memory level to the matching notifier held by MemoryTrimmer, invoking one
 * of three for the running moderate, low and critical levels.
 */
package app.memory

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE
import android.util.Log
import com.motorola.aiservices.core.log.Logger

class MemoryLevelHandler(private val level: Int, private val memoryTrimmer: MemoryTrimmer) {

    suspend fun handleLevel() {
        when (level) {
            TRIM_MEMORY_RUNNING_MODERATE ->
                memoryTrimmer.notifyModerateMemory.invoke()
            TRIM_MEMORY_RUNNING_LOW ->
                memoryTrimmer.notifyLowMemory.invoke()
            TRIM_MEMORY_RUNNING_CRITICAL ->
                memoryTrimmer.notifyCriticalMemory.invoke()
            else -> {
                // Any other level only logs when Logger.DEBUG is set, and no notifier runs.
                if (Logger.DEBUG) Log.d(Logger.tag, "Level $level is not currently handled")
            }
        }
    }
}
