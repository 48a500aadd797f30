/*
 * A Parcelable list of ints, written as its size followed by each value in order.
 */
package com.motorola.aiservices.controller.jaltalio.model

import android.os.Parcel
import android.os.Parcelable

data class JaltaLioParams(val params: List<Int>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(params.size)
        params.forEach { parcel.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JaltaLioParams> {
        override fun createFromParcel(parcel: Parcel): JaltaLioParams {
            // Reads the size first and then that many ints, the same order writeToParcel uses; if
            // either side changed the order, the values would be misread.
            val size = parcel.readInt()
            val params = List(size) { parcel.readInt() }
            return JaltaLioParams(params)
        }

        override fun newArray(size: Int): Array<JaltaLioParams?> {
            return arrayOfNulls(size)
        }
    }
}
