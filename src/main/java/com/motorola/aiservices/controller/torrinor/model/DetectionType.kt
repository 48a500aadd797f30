/*
 * Lists the kinds of detected regions, each with an integer id, and parcels a constant by its name
 * so the Creator rebuilds it with valueOf.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class DetectionType(val socialNetId: Int) : Parcelable {
    Unknown(-1),
    Photo(0),
    Name(1),
    Subhead(2);

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectionType> = Creator()

        /**
         * Scans all constants for a matching id; null or an unmatched id such as 5 falls back to
         * Unknown, while 2 gives Subhead.
         */
        fun fromDetectionType(id: Int?): DetectionType {
            DetectionType.values().forEach {
                if (it.socialNetId == id) {
                    return it
                }
            }
            return Unknown
        }
    }

    class Creator : Parcelable.Creator<DetectionType> {
        override fun createFromParcel(parcel: Parcel): DetectionType = DetectionType.valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<DetectionType?> = arrayOfNulls(size)
    }
}
