package com.motorola.aiservices.controller.aicropping.model

import android.os.Parcel
import android.os.Parcelable

/**
 * AiCroppingResult values
 *
 * @param left represents the left coordinate of the document.
 * @param top represents the top coordinate of the document.
 * @param right represents the right coordinate of the document.
 * @param bottom represents the bottom coordinate of the document.
 */
data class AiCroppingResult(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel: left, top, right, bottom.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(left)
        out.writeInt(top)
        out.writeInt(right)
        out.writeInt(bottom)
    }

    /**
     * Named CREATOR so the Parcelable framework finds it by that field name.
     */
    companion object CREATOR: Parcelable.Creator<AiCroppingResult> {
        override fun createFromParcel(parcel: Parcel): AiCroppingResult {
            val left = parcel.readInt()
            val top = parcel.readInt()
            val right = parcel.readInt()
            val bottom = parcel.readInt()

            return AiCroppingResult(left, top, right, bottom)
        }

        override fun newArray(size: Int): Array<AiCroppingResult?> {
            return arrayOfNulls(size)
        }
    }
}
