/*
 * A point of two floats, parcelled as x then y.
 */
package com.motorola.aiservices.controller.dortanor.model

import android.os.Parcel
import android.os.Parcelable

data class DortaNorPoint(val x: Float, val y: Float): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    companion object CREATOR: Parcelable.Creator<DortaNorPoint> {
        override fun createFromParcel(parcel: Parcel): DortaNorPoint {
            // Kotlin evaluates arguments left to right, so the first float read becomes x and the
            // second becomes y, matching writeToParcel.
            return DortaNorPoint(parcel.readFloat(), parcel.readFloat())
        }
        override fun newArray(size: Int): Array<DortaNorPoint?> = arrayOfNulls(size)
    }
}
