package analytics.stats

import U.Q_2
import U.T_2
import U5.m_2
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
            Log.d("${Logger.tag}", "clearPersistedData - event=DailyStats")
        }
        loadAll().clear()
        prefs.edit().clear().apply()
    }

    @Synchronized
    fun setValue(key: String, value: Any) {
        if (Logger.DEBUG) {
            Log.d("${Logger.tag}", "setValue - key=$key value=$value")
        }
        // Schedules the preference write on the scheduler
        val action = c6.a(PrefWriteTask(this, value, key))
        val scheduler: m_2 = t6.e_2.b
        Z5.d_2.a(scheduler, "scheduler is null")
        val observer = b6.b()
        try {
            val parent = c6.b(action, observer)
            Y5.b.e(observer, parent)
            val disposable: V5.c = scheduler.b(parent)
            val task = parent.c
            Y5.b.c(task, disposable)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Q_2.g(e)
            T_2.f(e)
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
    }
}
