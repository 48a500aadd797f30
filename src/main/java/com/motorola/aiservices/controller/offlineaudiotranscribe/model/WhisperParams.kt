/*
 * Carries the client's audio Uri, language and timestamp choice across a Parcel.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class WhisperParams(
    val audioUri: Uri,
    val language: Language,
    val showTimestamps: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: the Uri, then the language name string, then
     * timestamps as an int, 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(audioUri, flags)
        language.writeToParcel(parcel, flags)
        parcel.writeInt(if (showTimestamps) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WhisperParams> {
        /**
         * Any nonzero int reads back as true, and a null Uri fails the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): WhisperParams {
            return WhisperParams(
                parcel.readParcelable(WhisperParams::class.java.classLoader)!!,
                Language.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WhisperParams?> {
            return arrayOfNulls(size)
        }
    }
}
