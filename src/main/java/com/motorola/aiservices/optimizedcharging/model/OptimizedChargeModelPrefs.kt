package com.motorola.aiservices.optimizedcharging.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.motorola.aiservices.core.log.Logger

/**
 * Holds only the id of the pattern last used for a prediction, so it can be read back at plug-out.
 */
class OptimizedChargeModelPrefs(context: Context) {
    private var optimizedChargingPref: SharedPreferences? = null

    /**
     * savePatternId(): Save the predicted charging pattern id in a shared preference that will be
     * referred later on when device gets plugged out.
     * @param patternId the predicted charging pattern
     */
    fun savePatternId(patternId: Int) {
        // Negative ids are never saved, which keeps -1 free to mean none.
        if (patternId >= 0 && optimizedChargingPref != null) {
            // apply() writes to disk asynchronously, but later reads see the new value at once.
            optimizedChargingPref!!.edit().putInt(CHARGING_PATTERN_ID, patternId).apply();
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Predicted based on patternId $patternId"
            )
        }
    }

    /**
     * getPatternId(): Fetch the saved charging pattern id that was predicted when device was plugged in
     *
     * @return the pattern id, -1 if null, or retrieval failed
     */
    fun getPatternId(): Int {
        var patternId = -1
        if (optimizedChargingPref != null) {
            patternId = optimizedChargingPref!!.getInt(CHARGING_PATTERN_ID, -1)
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Previous prediction was done for patternId $patternId"
            )
        }
        return patternId
    }

    /**
     * clearPatternId(): remove the saved pattern id from the preferences
     */
    fun clearPatternId() {
        if (optimizedChargingPref != null) {
            optimizedChargingPref!!.edit().remove(CHARGING_PATTERN_ID).apply();
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Clearing on patternId in prefs"
            )
        }
    }

    companion object {
        const val CHARGING_PATTERN_ID = "ChargingPatternId"
    }

    /**
     * Runs during construction, so the preference is set before any method uses it.
     */
    init {
        optimizedChargingPref = context.getSharedPreferences(
            "OptimizedChargeModelPref",
            Context.MODE_PRIVATE
        )
    }
}
