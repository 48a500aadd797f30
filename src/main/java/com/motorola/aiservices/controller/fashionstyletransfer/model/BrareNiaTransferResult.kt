/*
 * Carries a list of optional bitmaps, one optional bitmap and an optional color list across a
 * Parcel. The Parcel constructor, used by CREATOR, reads matList, mat, then colorList, mirroring
 * writeToParcel. Both must change together, or later fields are misread.
 */
package com.motorola.aiservices.controller.fashionstyletransfer.model

import android.graphics.Bitmap
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

data class BrareNiaTransferResult(
    val matList: List<Bitmap?>?,
    val mat: Bitmap?,
    val colorList: List<Int>?
):Parcelable{
    // A null list is stored as a 0 flag, otherwise as 1 followed by its size and items.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            val n: Int = parcel.readInt()
            // Rejects sizes larger than the remaining bytes divided by four, since each entry
            // written by writeParcelable takes at least one int; with 20 bytes left, the list is
            // capped at 5.
            if (n < 0 || n > parcel.dataAvail() / Int.SIZE_BYTES) {
                throw BadParcelableException("Invalid list size")
            }
            val list: MutableList<Bitmap?> = ArrayList(n)
            for (i in 0 until n) {
                // A null bitmap written by writeParcelable reads back as null, so list entries
                // stay optional.
                list += parcel.readParcelable(BrareNiaTransferResult::class.java.classLoader)
            }
            list
        },
        parcel.readParcelable(BrareNiaTransferResult::class.java.classLoader),
        if (parcel.readInt() == 0) null else {
            val n = parcel.readInt()
            // This is the same bound as above, here with one four-byte int per color.
            if (n < 0 || n > parcel.dataAvail() / Int.SIZE_BYTES) {
                throw BadParcelableException("Invalid list size")
            }
            val list: MutableList<Int?> = ArrayList(n)
            for (i in 0 until n) {
                list += parcel.readInt()
            }
            // readInt never yields null, so the cast to a non-null element type holds.
            list as MutableList<Int>
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An empty list still writes flag 1 and size 0, so it reads back empty, not null.
        if (matList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(matList.size)
            for (cl in matList) {
                dest.writeParcelable(cl, flags)
            }
        }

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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrareNiaTransferResult> {
        override fun createFromParcel(parcel: Parcel): BrareNiaTransferResult {
            return BrareNiaTransferResult(parcel)
        }

        override fun newArray(size: Int): Array<BrareNiaTransferResult?> {
            return arrayOfNulls(size)
        }
    }
}
