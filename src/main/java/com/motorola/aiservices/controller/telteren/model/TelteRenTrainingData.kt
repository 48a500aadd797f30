/*
 * Parcelable lux/nits training sample written as two floats. parseTrain reads a list of these from
 * "training_data" into TelteRenTrainingParams, together with the clear_data and fine_tune flags.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Parcel
import android.os.Parcelable

data class TelteRenTrainingData(
    val lux: Float,
    val nits: Float,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (lux then nits) must match createFromParcel below.
        parcel.writeFloat(this.lux)
        parcel.writeFloat(this.nits)
    }

    companion object CREATOR : Parcelable.Creator<TelteRenTrainingData> {
        override fun createFromParcel(parcel: Parcel): TelteRenTrainingData {
            return TelteRenTrainingData(
                lux = parcel.readFloat(),
                nits = parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<TelteRenTrainingData?> {
            return arrayOfNulls(size)
        }
    }
}
