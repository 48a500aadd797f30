/*
 * Base for stats stores kept in one private SharedPreferences file. Subclasses supply loadAll,
 * from LongMapSource, and clearAll removes exactly those keys in one editor batch. Writes go
 * through setValue, which hands each key and value to a PrefWriteTask run on the RxJava io
 * scheduler.
 */
package analytics.stats

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.util.Log
import com.motorola.aiservices.core.log.Logger

abstract class DailyStatsStore(context: Application) : LongMapSource {

    private val cachedValues: MutableMap<String, Any> = mutableMapOf()

    companion object {
        private const val SHARED_PREFS_FILE =
            "com.motorola.aiservices.analytics.DailyStats"

        @JvmField
        val DEFAULT_VALUES = arrayOf<Any>(0, 0L, "0", false, "")
    }

    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(SHARED_PREFS_FILE, MODE_PRIVATE)

    @Synchronized
    fun clearAll() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "clearPersistedData - event=DailyStats")
        }
        // Both stores share the DailyStats file: only this store's keys are removed.
        val editor = prefs.edit()
        // Every key must be a String, because the cast throws for any other key type.
        loadAll().keys.forEach { editor.remove(it as String) }
        editor.apply()
    }

    /**
     * The lock covers only the scheduling: the write runs later on an io thread, so reading prefs
     * right after this call may still return the old value.
     */
    @Synchronized
    fun setValue(key: String, value: Any) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "setValue - key=$key value=$value")
        }
        // Schedules the preference write on the scheduler
        Completable.fromAction(PrefWriteTask(this, value, key)).subscribeOn(Schedulers.io()).subscribe()
    }
}
