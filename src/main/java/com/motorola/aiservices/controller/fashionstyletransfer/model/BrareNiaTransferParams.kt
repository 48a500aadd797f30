/*
 * Carries two optional bitmaps and an optional color list across a Parcel. CREATOR rebuilds an
 * instance through the Parcel constructor, which must read image, mat, then colorList in exactly
 * the order writeToParcel writes them.
 */
package com.motorola.aiservices.controller.fashionstyletransfer.model

import android.graphics.Bitmap
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

data class BrareNiaTransferParams(
    val image: Bitmap?,
    val mat: Bitmap?,
    val colorList: List<Int>?,
) : Parcelable {
    // A null list is stored as a 0 flag, otherwise as 1 followed by its size and items.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BrareNiaTransferParams::class.java.classLoader),
        parcel.readParcelable(BrareNiaTransferParams::class.java.classLoader),
        if (parcel.readInt() == 0) null else {
            val n = parcel.readInt()
            // Each item is one four-byte int, so a size above the remaining bytes divided by four
            // cannot be real; with 40 bytes left, at most 10 items are allowed.
            if (n < 0 || n > parcel.dataAvail() / Int.SIZE_BYTES) {
                throw BadParcelableException("Invalid list size")
            }
            val list: MutableList<Int?> = ArrayList(n)
            for (i in 0 until n) {
                list += parcel.readInt()
            }
            // Every element came from readInt, so none is null and the cast to a non-null element
            // type holds.
            list as MutableList<Int>
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeParcelable(mat, flags)
        if (colorList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colorList.size)
            for (cl in colorList) {
                dest.writeInt(cl)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrareNiaTransferParams> {
        override fun createFromParcel(parcel: Parcel) = BrareNiaTransferParams(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BrareNiaTransferParams>(size)
    }
}
