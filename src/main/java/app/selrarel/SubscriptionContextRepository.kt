/*
 * Stores subscribed context ids as one JSON string under the key context_map in the injected
 * store's shared preferences. Reading parses that string back into a HashMap; writing serializes
 * the whole map and replaces the old entry. The constructor parameter is cast to SharedPrefsStore
 * on each call, so any other IconMapper throws ClassCastException.
 */
package app.selrarel

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import subscriptions.IconMapper
import preferences.SharedPrefsStore
import org.json.JSONException
import org.json.JSONObject

class SubscriptionContextRepository(val subscriptionSource: IconMapper) :
    OptimizedChargingRepository {

    override fun getSubscribedContexts(): HashMap<String, String> {
        val store = subscriptionSource as SharedPrefsStore
        val retMap = HashMap<String, String>()

        // The default {} gives an empty map when nothing is saved; null preferences also give an
        // empty map.
        val contextIdMap = store.sharedPreferences?.getString("context_map", JSONObject().toString())

        if (contextIdMap != null) {
            try {
                val jsonMap = JSONObject(contextIdMap)
                for (key in jsonMap.keys()) {
                    val value = jsonMap.getString(key)
                    retMap[key] = value
                    if (Logger.DEBUG) Log.d(Logger.tag, "Adding <$key,$value> pair to contextIdMap")
                }
            } catch (e: JSONException) {
                Log.e(Logger.tag, "Error loading Map of context ids")
                e.printStackTrace()
            }
        }
        return retMap
    }

    override fun saveSubscribedContexts(contexts: Map<String, String>) {
        val store = subscriptionSource as SharedPrefsStore
        val jsonObj = JSONObject(contexts)
        val data = jsonObj.toString()
        // putString on the same key replaces the pending removal in the editor, so the new string
        // is what apply() stores.
        store.sharedPreferences?.edit()?.remove("context_map")?.putString("context_map", data)?.apply()

        if (Logger.DEBUG) Log.d(Logger.tag, "saved contextId map $data to preferences")
    }
}
