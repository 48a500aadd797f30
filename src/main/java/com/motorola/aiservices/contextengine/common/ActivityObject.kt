/*
 * Carries one activity record (an id plus start, end and duration times) across Android process
 * boundaries as a Parcelable. writeToParcel and Creator.createFromParcel form a pair that must
 * keep the same field order. The static CREATOR is how the platform finds the Creator when
 * unparceling.
 */
package com.motorola.aiservices.contextengine.common

import android.os.Parcel
import android.os.Parcelable

data class ActivityObject(
    val activityContextId: String,
    val startTime: Long,
    val endTime: Long,
    val duration: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(activityContextId)
            writeLong(startTime)
            writeLong(endTime)
            writeLong(duration)
        }
    }

    override fun toString(): String {
        return (" Activity : " + activityContextId + ", Start time : " + startTime
                + ", End time :" + endTime + ", Duration : " + duration + " ")
    }

    class Creator : Parcelable.Creator<ActivityObject> {
        override fun createFromParcel(parcel: Parcel): ActivityObject {
            // Reads mirror the write order exactly. The three Longs are matched by position alone,
            // so reordering either side would silently swap the times.
            return ActivityObject(parcel.readString()!!, parcel.readLong(), parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<ActivityObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityObject> = Creator()
    }
}
