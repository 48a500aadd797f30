/*
 * Base store that opens one private preferences file and writes typed values to it off the calling
 * thread. setValue picks the put method matching the value's type and submits the edit to a
 * scheduler, while clearPersistedData empties the whole file.
 */
package app.counter

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import kotlin.jvm.internal.k_2
import logging.Logger

abstract class StatsStore(context: Application) : CounterSource {
	/**
	 * Every subclass instance opens the same fixed-name file, so subclasses share one key space.
	 */
	val prefs: SharedPreferences

	init {
		val mutableMap: MutableMap<String, Any> = mutableMapOf()
		val applicationContext = context.applicationContext
		getName()
		prefs = applicationContext.getSharedPreferences("com.motorola.aiservices.analytics.DailyStats", Context.MODE_PRIVATE)
	}

	@Synchronized
	fun clearPersistedData() {

		val tag = Logger.tag()
		if (Logger.isDebug) {
			getName()
			Log.d(tag, "clearPersistedData - event=DailyStats")
		}

		getAllCounts().clear()

		prefs.edit {
			clear()
		}
	}

	@Synchronized
	fun setValue(key: String, value: Any) {

		val tag = Logger.tag()
		if (Logger.isDebug) {
			Log.d(tag, "setValue - key=$key value=$value")
		}

		val source = td.a {
			prefs.edit {
				// Int, Long, Boolean and Float keep their own type; anything else is stored as its
				// toString, so a Double 1.5 is saved as "1.5".
				when (value) {
					is Int -> putInt(key, value)
					is Long -> putLong(key, value)
					is Boolean -> putBoolean(key, value)
					is Float -> putFloat(key, value)
					else -> putString(key, value.toString())
				}
			}
		}

		// Runs the write on the scheduler instead of the calling thread
		val scheduler: ld.m_2 = le.e_2.b ?: throw NullPointerException("scheduler is null")
		val observer = sd.b_2()
		try {
			val parent = td.b_2(source, observer)
			pd.b_2.d(observer, parent)
			val task: md.c_2 = scheduler.b(parent)
			pd.b_2.c(parent.f, task)
		} catch (e: NullPointerException) {
			throw e
		} catch (e: Throwable) {
			k_2.e(e)
			b0.a.o(e)
			val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
			npe.initCause(e)
			throw npe
		}

	}

	companion object {
		@JvmField
		val DEFAULTS: Array<Any> = arrayOf(
			0,
			0L,
			"0",
			false,
			""
		)
	}
}
