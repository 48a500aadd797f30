/*
 * Keeps per-key long counters in the shared daily stats preferences: each call reads the stored
 * value and passes that value plus one to setValue.
 */
package analytics.stats

import android.app.Application
import android.util.Log
import com.motorola.aiservices.core.log.Logger

abstract class CounterStatsStore(application: Application) : DailyStatsStore(application) {

    @Synchronized
    fun incrementCounter(key: String) {
        val incrementValue: Long = 1
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "incrementKeyCounter - key=$key incrementValue=$incrementValue")
        }
        // A missing key reads as 0, so the first increment stores 1.
        val currentValue = prefs.getLong(key, 0)
        setValue(key, currentValue + incrementValue)
    }
}
