/*
 * Input to the DortaNor step is the source lines plus a width and height. They are parcelled as a
 * line count, then each line in turn, then the two ints.
 */
package com.motorola.aiservices.controller.dortanor.model

import android.os.Parcel
import android.os.Parcelable

data class DortaNorParams(val src: ArrayList<DortaNorLine>,
                                  val width: Int,
                                  val height: Int): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(src.size)

        src.forEach {
            it.writeToParcel(parcel, flags)
        }

        // Width and height come after all the lines, so createFromParcel must read every line
        // before reading them. Changing either order shifts every later field.
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object CREATOR: Parcelable.Creator<DortaNorParams> {
        override fun createFromParcel(parcel: Parcel): DortaNorParams {
            val srcSize = parcel.readInt()

            val src =
                ArrayList<DortaNorLine>(srcSize).apply {
                    for(i in 0 until srcSize) {
                        add(DortaNorLine.createFromParcel(parcel))
                    }
                }

            val width = parcel.readInt()
            val height = parcel.readInt()

            return DortaNorParams(src, width, height)
        }
        override fun newArray(size: Int): Array<DortaNorParams?> = arrayOfNulls(size)
    }
}
