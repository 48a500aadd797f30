/*
 * Carries a list of detected object bounds as Rects and makes it Parcelable. writeToParcel writes
 * the count followed by each Rect. Creator, published as the static CREATOR field, reads that
 * count and then that many Rects in the same order.
 */
package com.motorola.aiservices.controller.objectdetection.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

/**
 * Class representing Object Detection result.
 *
 * @property result List of detected object bounds.
 */
data class ObjectDetectionResult(
    val result: List<Rect>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many Rects to read, so an empty list writes
        // only 0.
        out.writeInt(result.size)
        result.forEach { rect ->
            out.writeParcelable(rect, flags)
        }
    }

    class Creator : Parcelable.Creator<ObjectDetectionResult> {
        override fun createFromParcel(parcel: Parcel): ObjectDetectionResult {
            val size = parcel.readInt()
            val result = ArrayList<Rect?>(size)
            repeat(size) {
                // Each Rect is read with this class's loader.
                result.add(parcel.readParcelable<Rect>(ObjectDetectionResult::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return ObjectDetectionResult(result as List<Rect>)
        }

        override fun newArray(size: Int): Array<ObjectDetectionResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
