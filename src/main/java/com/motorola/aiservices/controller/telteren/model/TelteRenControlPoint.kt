/*
 * Parcelable lux/nits point written as two floats. TelteRenConfigResult calls writeToParcel and
 * CREATOR directly, so this lux-then-nits order is part of that result's parcel layout.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Parcel
import android.os.Parcelable

data class TelteRenControlPoint(
    val lux: Float,
    val nits: Float,
) : Parcelable {

    /**
     * Points are nested inside TelteRenConfigResult without a header of their own.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Changing this order or adding a field also changes every TelteRenConfigResult parcel.
        parcel.writeFloat(this.lux)
        parcel.writeFloat(this.nits)
    }

    companion object CREATOR : Parcelable.Creator<TelteRenControlPoint> {
        override fun createFromParcel(parcel: Parcel): TelteRenControlPoint {
            return TelteRenControlPoint(
                lux = parcel.readFloat(),
                nits = parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<TelteRenControlPoint?> {
            return arrayOfNulls(size)
        }
    }
}
