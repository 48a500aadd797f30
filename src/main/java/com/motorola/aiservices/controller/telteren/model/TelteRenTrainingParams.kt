/*
 * Carries training rows and two flags through a Parcel by hand: writeToParcel writes a row count,
 * then each row, then both flags, and CREATOR reads them back in exactly that order, so both sides
 * must change together.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Parcel
import android.os.Parcelable

data class TelteRenTrainingParams(
    val dataRows: ArrayList<TelteRenTrainingData>,
    val clearPreviousData: Boolean,
    val fineTune: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many rows to read; an empty list
        // writes only 0, and no rows follow.
        parcel.writeInt(dataRows.size)
        dataRows.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (clearPreviousData) 1 else 0)
        parcel.writeInt(if (fineTune) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TelteRenTrainingParams> {
        override fun createFromParcel(parcel: Parcel): TelteRenTrainingParams {
            val size = parcel.readInt()
            val list = ArrayList<TelteRenTrainingData>(size)
            for (i in 0 until size) {
                list.add(TelteRenTrainingData.CREATOR.createFromParcel(parcel))
            }
            val clearPreviousData = parcel.readInt() != 0
            val fineTune = parcel.readInt() != 0
            return TelteRenTrainingParams(list, clearPreviousData, fineTune)
        }

        override fun newArray(size: Int): Array<TelteRenTrainingParams?> {
            return arrayOfNulls(size)
        }
    }
}
