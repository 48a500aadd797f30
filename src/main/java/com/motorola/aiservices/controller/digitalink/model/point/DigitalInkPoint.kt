/*
 * Carries one ink sample (x, y and a time value) between processes as a Parcelable, writing two
 * floats and then a long.
 */
package com.motorola.aiservices.controller.digitalink.model.point

import android.os.Parcel
import android.os.Parcelable

/**
 * Simple point class
 * */
data class DigitalInkPoint(
    val x: Float,
    val y: Float,
    val time: Long,
) : Parcelable  {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(x)
        out.writeFloat(y)
        out.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalInkPoint> {
        override fun createFromParcel(parcel: Parcel): DigitalInkPoint {
            // Reads the fields in the order writeToParcel wrote them (x, y, time), so changing
            // either side alone shifts every later value.
            return DigitalInkPoint(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DigitalInkPoint?> {
            return arrayOfNulls(size)
        }
    }
}
