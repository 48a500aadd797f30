/*
 * Lists the four request languages and parcels each constant as its name string. createFromParcel
 * reads the name back with valueOf, so a null string or an unknown name throws.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe.model

import android.os.Parcel
import android.os.Parcelable

enum class Language : Parcelable {
    ENGLISH,
    SPANISH,
    FRENCH,
    CHINESE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }
}
