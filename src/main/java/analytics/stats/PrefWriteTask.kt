/*
 * An RxJava action that writes one value into the store's preferences with the putter that matches
 * its runtime type. Any other type is logged as an error and nothing is stored, though apply still
 * runs.
 */
package analytics.stats

import android.util.Log
import com.motorola.aiservices.core.log.Logger

class PrefWriteTask(
    private val store: DailyStatsStore,
    private val value: Any,
    private val key: String
) : io.reactivex.functions.Action {

    override fun run() {
        val editor = store.prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> Log.e(Logger.tag, "invalid type: ${value::class.java.name}")
        }
        editor.apply()
    }
}
