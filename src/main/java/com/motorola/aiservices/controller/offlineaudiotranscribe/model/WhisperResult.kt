/*
 * Carries transcription text and optional timestamps text across a Parcel, written and read as two
 * strings in the same order.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe.model

import android.os.Parcel
import android.os.Parcelable

data class WhisperResult(
    val transcription: String,
    val timestamps: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transcription)
        parcel.writeString(timestamps)
    }

    companion object CREATOR : Parcelable.Creator<WhisperResult> {
        /**
         * The transcription must be non-null on read. Timestamps may be null, because writeString
         * and readString carry null through unchanged.
         */
        override fun createFromParcel(parcel: Parcel): WhisperResult {
            return WhisperResult(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WhisperResult?> {
            return arrayOfNulls(size)
        }
    }
}
