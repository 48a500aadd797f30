/*
 * Carries one package name with a float occurrence value across Android IPC as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, name first
 * and then the float.
 */
package com.motorola.aiservices.controller.talvilio.model

import android.os.Parcel
import android.os.Parcelable

data class PackageOccurrences(val packageName: String, val occurrences: Float) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeFloat(occurrences)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageOccurrences> {

            override fun createFromParcel(source: Parcel): PackageOccurrences {
                // Reads the fields back in write order. The !! throws a NullPointerException if
                // the parcel holds a null string at this position.
                return source.run { PackageOccurrences(readString()!!, readFloat()) }
            }

            override fun newArray(size: Int): Array<PackageOccurrences?> {
                return arrayOfNulls(size)
            }
        }
    }
}
