/*
 * Output of the DortaNor step is a DortaNorType and a list of result lines. They are parcelled as
 * the type's name, then a line count, then each line.
 */
package com.motorola.aiservices.controller.dortanor.model

import android.os.Parcel
import android.os.Parcelable

data class DortaNorResult(val type: DortaNorType, val dst: ArrayList<DortaNorLine>): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant's name is written, not its type number. Renaming a DortaNorType constant
        // makes parcels written under the old name fail to read, because enumValueOf throws for an
        // unknown name.
        parcel.writeString(type.name)
        parcel.writeInt(dst.size)

        dst.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<DortaNorResult> {
        override fun createFromParcel(parcel: Parcel): DortaNorResult {
            val type = parcel.readString()

            val size = parcel.readInt()

            val points =
                ArrayList<DortaNorLine>(size).apply {
                    for(i in 0 until size) {
                        add(DortaNorLine.createFromParcel(parcel))
                    }
                }

            return DortaNorResult(enumValueOf(type!!), points)
        }
        override fun newArray(size: Int): Array<DortaNorResult?> = arrayOfNulls(size)
    }
}
