/*
 * Carries one face's bounding box across a Parcel. writeToParcel writes the Rect, which may be
 * null, as a parcelable, and CREATOR reads it back with Rect's class loader, so both sides must
 * keep that single field in the same order.
 */
package com.motorola.aiservices.controller.mlfacedetection.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

/**
 * One detected face as sent back to the client: its bounding box.
 */
data class MlFace(val boundingBox: Rect?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(boundingBox, flags)
    }

    companion object CREATOR : Parcelable.Creator<MlFace> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): MlFace =
            MlFace(parcel.readParcelable(Rect::class.java.classLoader))

        override fun newArray(size: Int): Array<MlFace?> = arrayOfNulls(size)
    }
}
