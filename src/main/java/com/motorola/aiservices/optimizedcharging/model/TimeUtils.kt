/*
 * Helpers for epoch-millisecond timestamps in the device's default time zone and locale: one
 * formats a timestamp for log text, the other turns it into minutes since local midnight.
 */
package com.motorola.aiservices.optimizedcharging.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object TimeUtils {
    private const val MINUTES_IN_HOUR = 60

    /**
     * A new formatter is made on each call, so concurrent callers share no formatter state; month
     * names follow the default locale.
     */
    fun formatReadableString(timestamp: Long): String {
        val sdf = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault())
        return sdf.format(timestamp)
    }

    // minutes elapsed since local midnight for the given timestamp
    fun getMinuteFromMidnight(timestamp: Long): Int {
        val localTimeStamp = Calendar.getInstance()
        localTimeStamp.timeInMillis = timestamp
        // A timestamp at 07:45 local time gives 7*60+45 = 465; results range from 0 to 1439.
        return localTimeStamp[Calendar.HOUR_OF_DAY] * MINUTES_IN_HOUR + localTimeStamp[Calendar.MINUTE]
    }
}
