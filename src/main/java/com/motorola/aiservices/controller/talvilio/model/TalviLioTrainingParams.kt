/*
 * Wraps a list of training rows as a Parcelable using a count-prefixed layout. writeToParcel
 * writes the row count and then each row's fields inline. CREATOR reads the count and decodes
 * exactly that many rows through TalviLioTrainingData.CREATOR.
 */
package com.motorola.aiservices.controller.talvilio.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class holding the app recommendation train params
 */
data class TalviLioTrainingParams(val dataRows: ArrayList<TalviLioTrainingData>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(dataRows.size)
            dataRows.forEach {
                // Rows go in with no type tag or per-row length. For example, two rows give the
                // int 2 followed by two seven-field records, so the reader must decode them as
                // TalviLioTrainingData.
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalviLioTrainingParams> {

            override fun createFromParcel(parcel: Parcel): TalviLioTrainingParams {
                val size = parcel.readInt()
                val params = ArrayList<TalviLioTrainingData>(size)

                for (i in 0 until size) {
                    params.add(TalviLioTrainingData.CREATOR.createFromParcel(parcel))
                }

                return TalviLioTrainingParams(params)
            }

            override fun newArray(size: Int): Array<TalviLioTrainingParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
