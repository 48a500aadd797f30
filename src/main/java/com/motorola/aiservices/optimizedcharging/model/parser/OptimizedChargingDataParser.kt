/*
 * Turns a list of LearningData2 events, read in list order, into ChargingData sessions.
 * toChargingData tracks the latest battery level from battery_change events and pairs a
 * charging_status enter with the following exit to build a session with start and end timestamps,
 * minutes from midnight and levels. cleanseChargingData then joins sessions separated by under a
 * minute and keeps those that rose to 100.
 */
package com.motorola.aiservices.optimizedcharging.model.parser

import app.charging2.LearningData2

import android.util.Log

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.optimizedcharging.model.TimeUtils
import com.motorola.aiservices.optimizedcharging.model.db.ChargingData

class OptimizedChargingDataParser {

    companion object {
        const val BATTERY_CHANGE = "battery_change"
        const val CHARGING_STATUS = "charging_status"
        const val MERGE_INTERVAL = 60000 // 1 minute
        const val TRANSITION_TYPE_ENTER = 0
        const val TRANSITION_TYPE_EXIT = 1
        const val FULL_CHARGE = 100
    }

    // Merges sessions that follow each other within MERGE_INTERVAL and keeps those
    // that charged up to full; falls back to the input when none qualifies.
    private fun cleanseChargingData(chargingDatas: ArrayList<ChargingData>): ArrayList<ChargingData> {
        val arrayList = ArrayList<ChargingData>()
        var data: ChargingData? = null
        for (next in chargingDatas) {
            if (data != null) {
                // Worked example: if the pending session ends at 1000000 and the next starts at
                // 1030000, the gap is 30000, below 60000, so the two merge.
                val diffTime = next.startTs - data.endTs
                if (diffTime < MERGE_INTERVAL) {
                    // Merging changes the pending object in place, keeping its start values;
                    // skipping the reassignment lets later sessions keep chaining onto it.
                    data.endTs = next.endTs
                    data.endTime = next.endTime
                    data.endLevel = next.endLevel
                    continue
                }
                val startLvl = data.startLevel
                val endLvl = data.endLevel
                // Only sessions that rose and ended exactly at FULL_CHARGE are kept, so 40 to 100
                // passes while 100 to 100 or 40 to 95 is dropped.
                if (startLvl < endLvl && endLvl == FULL_CHARGE) {
                    arrayList.add(data)
                    if (Logger.DEBUG) Log.d(
                        Logger.tag,
                        "Charge data identified : $data"
                    )
                } else {
                    if (Logger.DEBUG) Log.d(
                        Logger.tag,
                        "Ignoring Charge data : $data"
                    )
                }
            }
            data = next
        }
        // The last pending session never reaches the check inside the loop, so the same rule is
        // applied to it here.
        if (data != null && data.startLevel < data.endLevel && data.endLevel == FULL_CHARGE) {
            arrayList.add(data)
        }
        // With no qualifying session the input list comes back, and its entries may already carry
        // merged end values.
        return if (arrayList.isNotEmpty()) arrayList else chargingDatas
    }

    fun toChargingData(learntData: ArrayList<LearningData2>, lastChargingData: ChargingData?): ArrayList<ChargingData> {
        val chargingDataVector = ArrayList<ChargingData>()

        // Seeding from the previous session's endLevel gives a charge that starts before any
        // battery_change a known level; without one it is 0.
        var batteryLvl: Int = lastChargingData?.endLevel ?: 0
        var startTm: Long = 0
        var startLvl = 0
        for (i in learntData.indices) {
            val learningData = learntData[i]
            val contextId = learningData.contextId
            val transType = learningData.transitionType
            var batteryLit: Int
            if (contextId == BATTERY_CHANGE) {
                // A null extraValue or one that fails toInt leaves the current level unchanged and
                // the record is skipped.
                try {
                    val batLvlStr = learningData.extraValue
                    if (batLvlStr != null) {
                        batteryLit = batLvlStr.toInt()
                        if (batteryLvl != batteryLit) {
                            batteryLvl = batteryLit
                        }
                    }
                } catch (ex: NumberFormatException) {
                    Log.e(Logger.tag, "exception while ready battery level, ignoring the record")
                }
            } else if (contextId == CHARGING_STATUS) {
                when (transType) {
                    TRANSITION_TYPE_ENTER -> {
                        // A startTm of 0 means no open session, so repeated enters before an exit
                        // keep the first start time and level.
                        if (startTm == 0L) {
                            startTm = learningData.timestamp
                            startLvl = batteryLvl
                        }
                    }
                    TRANSITION_TYPE_EXIT -> {
                        val endTm = learningData.timestamp
                        // An exit with no open session is ignored; the end level is the latest
                        // battery level seen before this exit.
                        if (startTm > 0) {
                            val serverChargingData = ChargingData(
                                startTm,
                                endTm,
                                TimeUtils.getMinuteFromMidnight(startTm),
                                TimeUtils.getMinuteFromMidnight(endTm),
                                startLvl,
                                batteryLvl
                            )
                            chargingDataVector.add(serverChargingData)
                            // Resetting both values lets the next enter open a fresh session.
                            startTm = 0
                            startLvl = 0
                        }
                    }
                }
            }
        }

        // Sessions reach the cleanser in the order their exits appeared in the input.
        val finalData = cleanseChargingData(chargingDataVector)
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "convert " + learntData.size + " training rec to " + finalData.size + " charge data recs"
        )
        return finalData
    }
}
