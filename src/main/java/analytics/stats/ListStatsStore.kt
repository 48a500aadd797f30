/*
 * Keeps comma-separated name:count lists as string preferences. incrementCount updates one entry
 * or appends a new one, then saves through setValue. loadAll returns the stored keys found in
 * LatencyBudgets.budgets, each read through readValue, which trims values that exceed the key's
 * maxLength.
 */
package analytics.stats

import android.app.Application
import android.util.Log
import app.stringkey.StringKey
import com.motorola.aiservices.core.log.Logger
import app.limits.LatencyBudgets

class ListStatsStore(application: Application) : DailyStatsStore(application) {

    @Synchronized
    override fun loadAll(): HashMap<String, String?> {
        val list = LatencyBudgets.budgets.filter { stringKey -> prefs.contains(stringKey.name) }
        val values = hashMapOf<String, String?>()
        list.onEach { stringKey -> values[stringKey.name] = readValue(stringKey) }
        return values
    }

    fun readValue(key: StringKey): String {
        val stringKey = key.name
        var value = prefs.getString(stringKey, "") ?: ""
        val maxLength = key.maxLength
        if (value.length > maxLength) {
            if (Logger.DEBUG) {
                Log.d(
                    Logger.tag,
                    "getValue -  truncating \"$stringKey\"'s value (${value.length} chars) " +
                        "to respect its limit of $maxLength chars"
                )
            }
            // Cuts the value to maxLength, then drops everything from the last comma on so no
            // partial entry remains; for example, "a:1,b:22" with maxLength 6 becomes "a:1,b:" and
            // then "a:1". A cut with no comma is kept whole.
            value = value.subSequence(0, maxLength).toString().substringBeforeLast(',')
        }
        return value
    }

    fun incrementCount(key: String, valueName: String) {
        val keyValues = prefs.getString(key, null)
        val newValue = when {
            keyValues == null -> "$valueName:1"
            ",$keyValues".contains(",$valueName:") -> {
                // A comma is put in front so the first entry also matches ",name:", and
                // substring(1) removes it again. For example, incrementing b in "a:1,b:2" splits
                // into ",a:1" and "2", which gives "a:1,b:3".
                val infoOnValueName = ",$keyValues".split(",$valueName:", limit = 2)
                val currentCount = infoOnValueName[1].split(",")[0]
                // A count that is not a number makes toInt throw a NumberFormatException.
                val newCount = (currentCount.toInt() + 1).toString()
                val newInfoOnValueName = (infoOnValueName[0] +
                    ",$valueName:" +
                    newCount +
                    infoOnValueName[1].substring(currentCount.length)).substring(1)
                newInfoOnValueName
            }
            else -> "$keyValues,$valueName:1"
        }

        setValue(key, newValue)
    }
}
