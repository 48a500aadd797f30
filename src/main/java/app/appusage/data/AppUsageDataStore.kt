/*
 * Stores app-usage training progress and a map of subscribed context ids in SharedPreferences
 * obtained from PreferencesSource. The timestamp is kept as a long, and the map is saved and read
 * back as one JSON object string. Every call is skipped or falls back to a default when the source
 * has no preferences.
 */
package app.appusage.data

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import org.json.JSONException
import org.json.JSONObject

class AppUsageDataStore(
    private val dataSource: PreferencesSource,
): AppUsageRepository {

    /**
     * Returns 0 when there are no preferences or no timestamp has been saved yet.
     */
    override fun getLastTrainingTimestamp(): Long =
        dataSource.preferences?.getLong("trainingCompleteTs", 0L) ?: 0L

    override fun getSubscribedContexts() = readSubscribedContexts()

    override fun saveLastTrainingTimestamp(timestamp: Long) {
        dataSource.preferences?.let { prefs ->
            prefs.edit().putLong("trainingCompleteTs", timestamp).apply()
            if (Logger.DEBUG) Log.d(Logger.tag, "processed app usage data till $timestamp")
        }
    }

    override fun saveSubscribedContexts(contexts: Map<String, String>) {
        val contextJson = JSONObject(contexts).toString()
        // The put still takes effect because a SharedPreferences editor applies removals before
        // puts.
        dataSource.preferences?.edit()?.remove("context_map")?.
            putString("context_map", contextJson)?.apply()
        if (Logger.DEBUG) Log.d(Logger.tag, "saved contextId map $contextJson to preferences")
    }

    private fun readSubscribedContexts(): HashMap<String, String> {
        val pairMap = HashMap<String, String>()
        val prefs = dataSource.preferences
        (prefs?.getString("context_map", JSONObject().toString()))?.let { jsonStr ->
            try {
                val jsonObject = JSONObject(jsonStr)
                val iterator = jsonObject.keys()
                var key: String
                var value: String
                while (iterator.hasNext()) {
                    key = iterator.next()
                    value = jsonObject.getString(key)
                    pairMap[key] = value
                    if (Logger.DEBUG) Log.d(Logger.tag, "loading <$key,$value> pair to contextIdMap")
                }
            } catch (e: JSONException) {
                Log.e(Logger.tag, "Error loading Map of context ids")
                e.printStackTrace()
            }
        }
        return pairMap
    }
}
