/*
 * Carries one recognized text line as a Parcelable: its text, bounding box and optional corner
 * points. The wire format is the string, then the rectangle, then a 0/1 presence flag followed by
 * a count and that many Point parcelables. MlTextBlock embeds lines by calling writeToParcel and
 * CREATOR.createFromParcel directly, so this order is shared with the block's encoding.
 */
package com.motorola.aiservices.controller.mltextrecog.model.text

import android.graphics.Point
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class MlTextLine(
    val text: String?,
    val boundingBox: Rect?,
    val cornerPoints: ArrayList<Point>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeParcelable(boundingBox, flags)
        // A null list writes only 0, while an empty list writes 1 and then a count of 0, so the
        // reader restores null and empty distinctly.
        if (cornerPoints == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cornerPoints.size)
            cornerPoints.forEach { out.writeParcelable(it, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MlTextLine> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MlTextLine {
                val text = parcel.readString()
                val box = parcel.readParcelable<Rect>(MlTextLine::class.java.classLoader)
                // Elements are added as read, without a null check
                val corners = if (parcel.readInt() == 0) null else {
                    // The size read here controls how many Points follow, for example 4 reads four
                    // parcelables.
                    val size = parcel.readInt()
                    ArrayList<Point?>(size).apply {
                        repeat(size) { add(parcel.readParcelable(MlTextLine::class.java.classLoader)) }
                    }
                }
                // The unchecked cast only changes the static element type; no element is checked
                // for null.
                return MlTextLine(text, box, corners as ArrayList<Point>?)
            }

            override fun newArray(size: Int): Array<MlTextLine?> = arrayOfNulls(size)
        }
    }
}
