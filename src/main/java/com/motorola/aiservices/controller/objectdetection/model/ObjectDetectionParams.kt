/*
 * Wraps one Bitmap as object detection input and makes it Parcelable. writeToParcel stores the
 * Bitmap, and Creator, exposed as the static CREATOR field through @JvmField, reads it back in the
 * same order.
 */
package com.motorola.aiservices.controller.objectdetection.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * Class representing Object Detection input params.
 *
 * @property bmp Original input image.
 */
data class ObjectDetectionParams(
    val bmp: Bitmap
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(bmp, flags)
    }

    class Creator : Parcelable.Creator<ObjectDetectionParams> {
        override fun createFromParcel(parcel: Parcel): ObjectDetectionParams {
            // The !! throws a NullPointerException when the parcel held a null Bitmap instead of
            // creating params without an image.
            val bmp: Bitmap = parcel.readParcelable<Bitmap>(ObjectDetectionParams::class.java.classLoader)!!
            return ObjectDetectionParams(bmp)
        }

        override fun newArray(size: Int): Array<ObjectDetectionParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
