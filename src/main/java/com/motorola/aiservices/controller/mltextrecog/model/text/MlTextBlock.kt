/*
 * Carries one recognized text block across process boundaries as a Parcelable: its text, bounding
 * box, corner points and nested text lines. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order: the string, then the rectangle, then each list. Each list is
 * written as a presence flag, a count and the elements. Nested lines are written inline through
 * MlTextLine.writeToParcel, so reading them depends on MlTextLine keeping the same field order.
 */
package com.motorola.aiservices.controller.mltextrecog.model.text

import android.graphics.Point
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class MlTextBlock(
    val text: String?,
    val boundingBox: Rect?,
    val cornerPoints: ArrayList<Point>?,
    val textLines: ArrayList<MlTextLine>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeParcelable(boundingBox, flags)
        // The 0/1 flag keeps null apart from empty: a null list writes only 0, while an empty list
        // writes 1 and then a count of 0.
        if (cornerPoints == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cornerPoints.size)
            cornerPoints.forEach { out.writeParcelable(it, flags) }
        }
        if (textLines == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textLines.size)
            // Lines are written without a class header, so the reader must call MlTextLine.CREATOR
            // directly rather than readParcelable.
            textLines.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MlTextBlock> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MlTextBlock {
                val text = parcel.readString()
                val box = parcel.readParcelable<Rect>(MlTextBlock::class.java.classLoader)
                // Elements are added as read, without a null check
                val corners = if (parcel.readInt() == 0) null else {
                    // For two corners the reader sees flag 1, then size 2, then two Point
                    // parcelables, mirroring the writer exactly.
                    val size = parcel.readInt()
                    ArrayList<Point?>(size).apply {
                        repeat(size) { add(parcel.readParcelable(MlTextBlock::class.java.classLoader)) }
                    }
                }
                // This read starts right after the last corner point, so any change to the corner
                // encoding shifts where the line flag is read.
                val lines = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<MlTextLine>(size).apply {
                        repeat(size) { add(MlTextLine.CREATOR.createFromParcel(parcel)) }
                    }
                }
                // The cast turns the nullable-element list into the declared type; erasure means
                // no element is checked at run time.
                return MlTextBlock(text, box, corners as ArrayList<Point>?, lines)
            }

            override fun newArray(size: Int): Array<MlTextBlock?> = arrayOfNulls(size)
        }
    }
}
