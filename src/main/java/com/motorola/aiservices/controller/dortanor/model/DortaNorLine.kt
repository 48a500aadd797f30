/*
 * A line is an ordered list of points sent through a Parcel. The point count is written first,
 * then each point's two floats, and reading rebuilds the list in that same order.
 */
package com.motorola.aiservices.controller.dortanor.model

import android.os.Parcel
import android.os.Parcelable

data class DortaNorLine(val points: ArrayList<DortaNorPoint>): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many points to read, since nothing else marks where
        // the list ends.
        parcel.writeInt(points.size)

        points.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<DortaNorLine> {
        override fun createFromParcel(parcel: Parcel): DortaNorLine {
            val size = parcel.readInt()

            val points =
                ArrayList<DortaNorPoint>(size).apply {
                    for(i in 0 until size) {
                        add(DortaNorPoint.createFromParcel(parcel))
                    }
                }

            return DortaNorLine(points)
        }
        override fun newArray(size: Int): Array<DortaNorLine?> = arrayOfNulls(size)
    }
}
