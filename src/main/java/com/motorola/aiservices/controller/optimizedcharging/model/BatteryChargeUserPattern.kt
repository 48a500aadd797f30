package com.motorola.aiservices.controller.optimizedcharging.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

/**
 * All four times are minutes of the day (0 to 1439). The parcel order is plugInStart, plugInEnd,
 * plugOutStart, plugOutEnd, weight.
 */
class BatteryChargeUserPattern(
    private val plugInStart: Int,
    private val plugInEnd: Int,
    private val plugOutStart: Int,
    private val plugOutEnd: Int,
    private val weight: Double
) : Parcelable {

    /**
     * Represents the plugInEnd time as a Calendar instance.
     *
     * @see getCalendar
     */
    fun getPlugInEnd(): Calendar = getCalendar(plugInEnd)

    /**
     * Represents the plugInStart time as a Calendar instance.
     *
     * @see getCalendar
     */
    fun getPlugInStart(): Calendar = getCalendar(plugInStart)

    /**
     * Represents the plugOutEnd time as a Calendar instance.
     *
     * @see getCalendar
     */
    fun getPlugOutEnd(): Calendar = getCalendar(plugOutEnd)

    /**
     * Represents the plugOutStart time as a Calendar instance.
     *
     * @see getCalendar
     */
    fun getPlugOutStart(): Calendar = getCalendar(plugOutStart)

    /**
     * The weight of the user's pattern.
     */
    val patternWeight: Double
        get() = weight

    /**
     * Returns a Calendar instance set to the given time of day.
     * If the current hour is later than the hour of the given minutesOfDay,
     * it bumps the date to the next day.
     *
     * @param minutesOfDay An 'Int' representing the minutes of a day i.e.: 545 means 9:05 am.
     * @return A 'Calendar' instance, set for the current or next day.
     * */
    private fun getCalendar(minutesOfDay: Int): Calendar {
        // Each call starts from the current time in the default time zone, so repeated calls can
        // return different dates. Seconds and milliseconds keep their current values.
        return Calendar.getInstance().also {
            val hour = minutesOfDay / MINUTES_IN_HOUR
            val minutes = minutesOfDay % MINUTES_IN_HOUR
            // For 545 (09:05) at 10:30, the date moves to tomorrow and then becomes 09:05. At
            // 09:40 the hours are equal, so the date stays today and the time becomes 09:05.
            if (it[Calendar.HOUR_OF_DAY] > hour) {
                it.add(Calendar.DAY_OF_MONTH, 1)
            }
            it[Calendar.HOUR_OF_DAY] = hour
            it[Calendar.MINUTE] = minutes
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The write order must match the read order in createFromParcel, or the fields are
            // swapped on the receiving side.
            writeInt(plugInStart)
            writeInt(plugInEnd)
            writeInt(plugOutStart)
            writeInt(plugOutEnd)
            writeDouble(weight)
        }
    }

    companion object {
        const val MINUTES_IN_HOUR = 60

        @JvmField val CREATOR: Parcelable.Creator<BatteryChargeUserPattern> =
            object : Parcelable.Creator<BatteryChargeUserPattern> {
                // Reads in the same order as writeToParcel: four Ints, then the Double weight.
                override fun createFromParcel(parcel: Parcel): BatteryChargeUserPattern {
                    return BatteryChargeUserPattern(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<BatteryChargeUserPattern?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
