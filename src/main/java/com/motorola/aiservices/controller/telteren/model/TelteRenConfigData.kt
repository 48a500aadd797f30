/*
 * Parcelable lux/nits pair, written as two floats in field order and read back in that same order.
 * TelteRenParser reads a list of these from the "config_data" bundle entry.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Parcel
import android.os.Parcelable

data class TelteRenConfigData(
    val lux: Float,
    val nits: Float,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here (lux then nits) must match createFromParcel, or the two values swap
        // on read.
        parcel.writeFloat(this.lux)
        parcel.writeFloat(this.nits)
    }

    companion object CREATOR : Parcelable.Creator<TelteRenConfigData> {
        override fun createFromParcel(parcel: Parcel) : TelteRenConfigData {
            return TelteRenConfigData(
                lux = parcel.readFloat(),
                nits = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<TelteRenConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
