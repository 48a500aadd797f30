/*
 * Sends a bounding box and a DetectionType across a Parcel: the box goes through writeParcelable,
 * while the type writes its own fields inline, and createFromParcel reads them back in that order.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class YoloDetection(
    val boundingBox: RectF,
    val detectionType: DetectionType,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(boundingBox, flags)
        detectionType.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<YoloDetection> {
        override fun createFromParcel(parcel: Parcel): YoloDetection {
            return YoloDetection(
                boundingBox = parcel.readParcelable(YoloDetection::class.java.classLoader)!!,
                detectionType = DetectionType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<YoloDetection?> {
            return arrayOfNulls(size)
        }
    }
}
