/*
 * Sends a flag and a list of YoloDetection values across a Parcel. The list is written as a count
 * followed by each item's fields in turn. createFromParcel reads the count first, then rebuilds
 * that many items through YoloDetection's creator, so both sides must keep this order.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.os.Parcel
import android.os.Parcelable

data class SocialNetworkPreDetection(
    val boundingBoxesFound: Boolean,
    val yoloDetections: List<YoloDetection>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (boundingBoxesFound) 1 else 0)
        // The size prefix tells the reader where the list ends and the next data begins.
        parcel.writeInt(yoloDetections.size)
        yoloDetections.forEach { detection -> detection.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<SocialNetworkPreDetection> {
        override fun createFromParcel(parcel: Parcel): SocialNetworkPreDetection {
            return SocialNetworkPreDetection(
                boundingBoxesFound = parcel.readInt() != 0,
                yoloDetections = mutableListOf<YoloDetection>().apply {
                    val listSize = parcel.readInt()
                    // A count of 0 gives an empty range, so the result is an empty list.
                    for (i in 0..<listSize) {
                        add(YoloDetection.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SocialNetworkPreDetection?> {
            return arrayOfNulls(size)
        }
    }
}
