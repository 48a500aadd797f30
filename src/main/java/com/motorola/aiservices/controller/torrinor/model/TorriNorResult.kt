/*
 * Carries the output of a TorriNor run, in which every part may be null, across a Parcel. The
 * bitmap goes through writeParcelable, while each of the three sections is preceded by a presence
 * flag, 0 for null and 1 for present, and is then written inline by its own writeToParcel.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class TorriNorResult(
    val bitmap: Bitmap?,
    val networkClassification: SocialNetworkClassification?,
    val networkPreDetection: SocialNetworkPreDetection?,
    val senstiveAreas: SensitiveAreas?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bitmap, flags)
        // Without the flag the reader could not tell an absent section from the start of the next
        // one.
        if (networkClassification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            networkClassification.writeToParcel(parcel, flags)
        }

        if (networkPreDetection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            networkPreDetection.writeToParcel(parcel, flags)
        }

        if (senstiveAreas == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            senstiveAreas.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TorriNorResult> {
        /**
         * Kotlin evaluates arguments left to right, so the reads run in the same order as the
         * writes.
         */
        override fun createFromParcel(parcel: Parcel): TorriNorResult = TorriNorResult(
            parcel.readParcelable(TorriNorResult::class.java.classLoader),
            if (parcel.readInt() == 0) null else SocialNetworkClassification.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SocialNetworkPreDetection.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SensitiveAreas.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<TorriNorResult?> = arrayOfNulls(size)
    }
}
