/*
 * Request model that carries a bitmap and a binarize flag as a Parcelable; writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order.
 */
package com.motorola.aiservices.controller.objectextraction.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ObjectExtractionParams(
    val bmp: Bitmap,
    val binarize: Boolean,
) : Parcelable {
    /**
     * Reads the bitmap first and then the int flag; a null bitmap entry throws
     * NullPointerException through !!.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(ObjectExtractionParams::class.java.classLoader)!!,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bmp, flags)
        // The flag is stored as an int, 1 or 0; the reader above treats any nonzero value as true.
        parcel.writeInt(if (binarize) { 1 } else { 0 })
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ObjectExtractionParams> {
        override fun createFromParcel(parcel: Parcel): ObjectExtractionParams {
            return ObjectExtractionParams(parcel)
        }

        override fun newArray(size: Int): Array<ObjectExtractionParams?> {
            return arrayOfNulls(size)
        }
    }
}
