/*
 * Holds one predicted app entry and makes it Parcelable, so it can travel inside a Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order: package name, class
 * name, user handle, then score.
 */
package com.motorola.aiservices.controller.appusage.model

import android.os.Parcel
import android.os.Parcelable
import android.os.UserHandle

data class PredictedApp(
    val packageName: String,
    val className: String,
    val userHandle: UserHandle,
    val score: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(className)
        parcel.writeParcelable(userHandle, flags)
        parcel.writeDouble(score)
    }

    companion object CREATOR : Parcelable.Creator<PredictedApp> {
        override fun createFromParcel(parcel: Parcel): PredictedApp {
            // Reads the fields in the order they were written; the casts throw if a string or the
            // user handle comes back null.
            return PredictedApp(
                packageName = parcel.readString() as String,
                className = parcel.readString() as String,
                userHandle = parcel.readParcelable<UserHandle>(PredictedApp::class.java.classLoader) as UserHandle,
                score = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PredictedApp?> {
            return arrayOfNulls(size)
        }

    }
}
