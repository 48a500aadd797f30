/*
 * Result model that holds the mask bitmap and the masked-object bitmap, written to a Parcel as two
 * consecutive Parcelable entries.
 */
package com.motorola.aiservices.controller.objectextraction.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ObjectExtractionResult(
    val maskBitmap: Bitmap,
    val maskedObjectBitmap: Bitmap
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(maskBitmap, flags)
        parcel.writeParcelable(maskedObjectBitmap, flags)
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ObjectExtractionResult> {
        override fun createFromParcel(parcel: Parcel): ObjectExtractionResult {
            // Reads in the same order writeToParcel writes, mask first and then masked object, so
            // swapping either side swaps the bitmaps; a null entry throws through !!.
            return ObjectExtractionResult(
                parcel.readParcelable(ObjectExtractionResult::class.java.classLoader)!!,
                parcel.readParcelable(ObjectExtractionResult::class.java.classLoader)!!
            )
        }
        override fun newArray(size: Int): Array<ObjectExtractionResult?> {
            return arrayOfNulls(size)
        }
    }
}
