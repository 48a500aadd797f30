/*
 * Holds the three memory-pressure notifiers and a scope holder; each handleTrimLevel call builds a
 * MemoryLevelHandler that picks the notifier for the level.
 */
package app.memory

import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.domain.memory.NotifyMemory

class MemoryTrimmer(
    val notifyModerateMemory: NotifyMemory,
    val notifyLowMemory: NotifyMemory,
    val notifyCriticalMemory: NotifyMemory,
    val scopeHolder: CoroutineScopeHolder
) {
    /**
     * Hands the trim level to its notifier (MemoryLevelHandler).
     */
    suspend fun handleTrimLevel(level: Int) = MemoryLevelHandler(level, this).handleLevel()
}
