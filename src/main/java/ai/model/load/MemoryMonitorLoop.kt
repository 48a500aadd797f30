/*
 * Samples available system memory every 500 ms and stores in the shared MemoryMonitor the largest
 * drop below the level read when run started. Because lastRequestTime is set only once, the loop
 * ends about one timeout after start unless monitoring is cleared sooner.
 */
package ai.model.load

import android.app.ActivityManager
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import kotlinx.coroutines.delay

class MemoryMonitorLoop(private val monitor: MemoryMonitor) {

    suspend fun run() {
        val memInfo = ActivityManager.MemoryInfo()
        monitor.activityManager.getMemoryInfo(memInfo)
        val initialAvail = memInfo.availMem
        monitor.peakMemoryDelta = 0L
        monitor.monitoring = true
        val lastRequestTime = System.currentTimeMillis()

        while (monitor.monitoring) {
            val currentMemInfo = ActivityManager.MemoryInfo()
            monitor.activityManager.getMemoryInfo(currentMemInfo)
            // Example: 3000 MB at start and 2400 MB now gives 600 MB. A negative delta, from freed
            // memory, never replaces the peak.
            val delta = initialAvail - currentMemInfo.availMem
            if (monitor.peakMemoryDelta < delta) {
                monitor.peakMemoryDelta = delta
            }
            delay(500)
            val now = System.currentTimeMillis()
            if (now - lastRequestTime > monitor.inactivityTimeoutMs) {
                monitor.monitoring = false
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Monitoring stopped due to inactivity")
                }
            }
        }
    }
}
