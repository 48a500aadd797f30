/*
 * Reports whether training data was saved, as a Parcelable holding one boolean that is encoded as
 * an int.
 */
package com.motorola.aiservices.controller.talvilio.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class holding the app recommendation train results
 */
data class TalviLioTrainingResult(val saved: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Encodes true as 1 and false as 0.
            writeInt(if (saved) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        // Returns the same 1 or 0 as the parcel encoding, so the two possible results hash apart,
        // consistent with the generated equals.
        return if (saved) 1 else 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalviLioTrainingResult> {

            override fun createFromParcel(parcel: Parcel): TalviLioTrainingResult {
                // Any nonzero int decodes as true, so only 0 gives false.
                return TalviLioTrainingResult(parcel.readInt() != 0)
            }
            override fun newArray(size: Int): Array<TalviLioTrainingResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
