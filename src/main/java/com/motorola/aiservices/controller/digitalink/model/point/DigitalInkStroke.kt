/*
 * Parcels an ordered list of ink points as a count followed by each point's fields. It rebuilds
 * the list by reading back that many points with DigitalInkPoint's creator.
 */
package com.motorola.aiservices.controller.digitalink.model.point

import android.os.Parcel
import android.os.Parcelable

/**
 * A list of Points
 * */
data class DigitalInkStroke(
    val points: List<DigitalInkPoint>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(points.size)
        points.forEach { point ->
            point.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalInkStroke> {
        override fun createFromParcel(parcel: Parcel): DigitalInkStroke {
            // The count must come before the points; an empty stroke writes 0 and reads back as an
            // empty list.
            val size = parcel.readInt()
            val points = mutableListOf<DigitalInkPoint>()
            for (it in 0 until size) {
                points.add(DigitalInkPoint.CREATOR.createFromParcel(parcel))
            }
            return DigitalInkStroke(points)
        }

        override fun newArray(size: Int): Array<DigitalInkStroke?> {
            return arrayOfNulls(size)
        }
    }
}
