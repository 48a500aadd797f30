/*
 * Parcelable list of control points. It is written as an int count followed by each point's two
 * floats, with no per-item header. createFromParcel reads the count, then reads exactly that many
 * points through TelteRenControlPoint.CREATOR.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Parcel
import android.os.Parcelable

data class TelteRenConfigResult(
    val controlPoints: List<TelteRenControlPoint>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first; two points write int 2 and then four floats.
        parcel.writeInt(this.controlPoints.size)
        for (point in this.controlPoints) {
            point.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TelteRenConfigResult> {
        override fun createFromParcel(parcel: Parcel): TelteRenConfigResult {
            // The count read here sizes the list and bounds the loop; a count of 0 yields an empty
            // result.
            val controlPointsSize = parcel.readInt()
            val controlPoints: ArrayList<TelteRenControlPoint> =
                ArrayList<TelteRenControlPoint>(controlPointsSize)
            for (x in 0 until controlPointsSize) {
                val controlPoint =
                    TelteRenControlPoint.CREATOR.createFromParcel(parcel)
                controlPoints.add(controlPoint)
            }
            return TelteRenConfigResult(controlPoints)
        }

        override fun newArray(size: Int): Array<TelteRenConfigResult?> {
            return arrayOfNulls(size)
        }
    }
}
