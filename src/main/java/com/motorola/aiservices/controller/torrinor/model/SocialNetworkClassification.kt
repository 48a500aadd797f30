/*
 * Sends a support flag and a name across a Parcel, where writeToParcel and createFromParcel must
 * use the same field order: the flag as an int, then the string.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.os.Parcel
import android.os.Parcelable

data class SocialNetworkClassification(
    val isSupported: Boolean,
    val socialNetworkName: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isSupported) 1 else 0)
        parcel.writeString(socialNetworkName)
    }

    companion object CREATOR : Parcelable.Creator<SocialNetworkClassification> {
        override fun createFromParcel(parcel: Parcel): SocialNetworkClassification {
            return SocialNetworkClassification(
                isSupported = parcel.readInt() != 0,
                socialNetworkName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SocialNetworkClassification?> {
            return arrayOfNulls(size)
        }
    }
}
