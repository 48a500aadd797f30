/*
 * Sends a training outcome through a Parcel: the saved flag as an int, then a control point count
 * followed by each point, and CREATOR reads them back in that same order.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Result of an adaptive brightness training operation.
 */
data class TelteRenTrainingResult(
    val saved: Boolean,
    val controlPoints: ArrayList<TelteRenControlPoint>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (saved) 1 else 0)
        // The size comes before the points so the reader can presize the list and stop after
        // exactly that many.
        parcel.writeInt(controlPoints.size)
        controlPoints.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<TelteRenTrainingResult> {
        override fun createFromParcel(parcel: Parcel): TelteRenTrainingResult {
            // Any nonzero int reads back as true, matching the 1 or 0 written above.
            val saved = parcel.readInt() != 0
            val size = parcel.readInt()
            val list = ArrayList<TelteRenControlPoint>(size)
            for (i in 0 until size) {
                list.add(TelteRenControlPoint.CREATOR.createFromParcel(parcel))
            }
            return TelteRenTrainingResult(saved, list)
        }

        override fun newArray(size: Int): Array<TelteRenTrainingResult?> {
            return arrayOfNulls(size)
        }
    }
}
