/*
 * Keeps per-key tallies in shared preferences as comma-separated "name:count" strings. appendValue
 * bumps or adds one entry and stores the result through the inherited setValue, while getAllCounts
 * gathers each listed key present in the store, read through readValue, which trims over-long
 * strings.
 */
package app.counter

import android.app.Application
import android.util.Log
import keylist.DailyStatsKeys
import keys.Key
import logging.Logger
import app.text.split.k_2

class DailyStats(context: Application) : StatsStore(context) {

    override fun getVersion() {}

    override fun getName() {}

    @Synchronized
    override fun getAllCounts(): HashMap<String, String> {
        val statsMap = HashMap<String, String>()

        DailyStatsKeys.ALL.filter { prefs.contains(it.key) }.forEach {
            statsMap[it.key] = it.readValue()
        }

        return statsMap
    }

    fun Key.readValue(): String {
        var value = prefs.getString(key, "") ?: ""

        if (value.length > maxValueLength) {
            val tag = Logger.tag()
            if (Logger.isDebug) {
                Log.d(tag, "getValue -  truncating \"$key\"'s value (${value.length} chars) to respect its limit of $maxValueLength chars")
            }
            // The value is cut to maxValueLength chars, then back to the last comma so no half
            // entry stays: "a:1,b:22" at limit 6 gives "a:1". With no comma, the cut string is
            // kept.
            value = value.subSequence(0, maxValueLength).toString().let { it.substringBeforeLast(',', it) }
        }

        return value
    }

    fun appendValue(key: String, valueName: String) {
        val prefsValue = prefs.getString(key, null)
        var dataAfterCount = ":1"

        val newValue = if (prefsValue == null) {
            "$valueName:1"
        } else {
            val builder: StringBuilder

            // Both strings get a leading comma so the first entry matches like the rest. Tracing
            // "a:2,b:5" with "a": the split gives "" and "2,b:5", the count becomes 3, the tail
            // ",b:5" is kept, and deleteCharAt drops the added comma, giving "a:3,b:5".
            if (k_2.f(",$prefsValue", ",$valueName:")) {
                val segments = ",$prefsValue".split(",$valueName:", limit = 2)
                val count = segments[1].split(",")[0]
                val newCount = count.toInt() + 1
                dataAfterCount = segments[1].substring(count.length)
                builder = StringBuilder()
                    .append(segments[0])
                    .append(",")
                    .append(valueName)
                    .append(":")
                    .append(newCount)
                    .deleteCharAt(0)
            } else {
                // An unseen name is appended after a comma and gets its ":1" from the default
                // dataAfterCount.
                builder = StringBuilder()
                    .append(prefsValue)
                    .append(",")
                    .append(valueName)
            }

            builder.append(dataAfterCount).toString()
        }

        setValue(key, newValue)
    }
}
