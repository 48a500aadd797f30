package com.motorola.aiservices.domain.optimizedcharging.data

/**
 * Charging session information: each time the phone is plugged in or out.
 */
data class ChargingData(
    /** start timestamp: when the phone was plugged in */
    var startTs: Long,
    /** end timestamp: when the phone was plugged out */
    var endTs: Long,
    /** start time: same info as startTs... with a specific format */
    var startTime: Int,
    /** end time: same info as endTs... with a specific format */
    var endTime: Int,
    /** battery level when the phone was plugged in */
    var startBatteryLevel: Int,
    /** battery level when the phone was plugged out */
    var endBatteryLevel: Int
)
