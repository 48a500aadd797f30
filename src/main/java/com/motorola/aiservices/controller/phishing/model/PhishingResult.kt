/*
 * A nullable safety flag and a nullable string list, parcelled so that null, true and false all
 * survive the round trip.
 */
package com.motorola.aiservices.controller.phishing.model

import android.os.Parcel
import android.os.Parcelable

data class PhishingResult(val isSafe: Boolean?, val whitelist: List<String>?): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A null flag is written as a single 0; otherwise a 1 marker followed by the value
            if (isSafe == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isSafe) 1 else 0)
            }
            writeStringList(whitelist)
        }
    }

    companion object CREATOR: Parcelable.Creator<PhishingResult> {
        override fun createFromParcel(parcel: Parcel): PhishingResult {
            return with(parcel) {
                // A leading 0 means null, and nothing more is read for the flag. Otherwise the
                // next int decides, so false arrives as 1 then 0 and reads back as false.
                PhishingResult((readInt() == 0).let {
                                   if (it) null else readInt() != 0 },
                               createStringArrayList())
            }
        }

        override fun newArray(size: Int): Array<PhishingResult?> = arrayOfNulls(size)
    }
}
