/*
 * A url and a list of strings, parcelled in that order. Either may be null, and the mapper later
 * fills in defaults.
 */
package com.motorola.aiservices.controller.phishing.model

import android.os.Parcel
import android.os.Parcelable

data class PhishingParams(val url: String?, val data: List<String>?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            // The list passed on here is what the mapper treats as the whitelist.
            writeStringList(data)
        }
    }

    companion object CREATOR: Parcelable.Creator<PhishingParams> {
        override fun createFromParcel(parcel: Parcel): PhishingParams {
            return with(parcel) {
                PhishingParams(readString(),
                               createStringArrayList())
            }
        }
        override fun newArray(size: Int): Array<PhishingParams?> = arrayOfNulls(size)
    }
}
