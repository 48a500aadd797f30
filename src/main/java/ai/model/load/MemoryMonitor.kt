package ai.model.load

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Holds the state used to track the largest drop in available memory while monitoring is active.
 */
class MemoryMonitor(context: Application) {
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val scope = CoroutineScope(Dispatchers.IO)
    var monitorJob: Job? = null
    /**
     * Largest drop in available memory seen so far, in bytes. MemoryMonitorLoop resets it to zero
     * at the start of each run.
     */
    var peakMemoryDelta: Long = 0L
    /**
     * 60000 ms is 60 seconds.
     */
    val inactivityTimeoutMs: Long = 60000L // 1 minute of inactivity
    /**
     * Volatile because the loop reads this flag on another thread and stops once it is false.
     */
    @Volatile var monitoring: Boolean = true

}
