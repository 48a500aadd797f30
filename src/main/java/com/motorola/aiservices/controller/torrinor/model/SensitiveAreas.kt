/*
 * Carries four lists of rectangles for sensitive icons, sensitive texts, both together and word
 * boxes, and parcels them as four blocks in that fixed order. Each block is a count followed by
 * that many rectangles, and createFromParcel reads the blocks back in the same order, so
 * reordering one side without the other swaps or corrupts the lists.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class SensitiveAreas(
    val sensitiveIcons: List<RectF>,
    val sensitiveTexts: List<RectF>,
    val sensitiveIconsAndTexts: List<RectF>,
    val wordBoundingBoxes: List<RectF>
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many rectangles follow; an empty list
        // writes only 0.
        parcel.writeInt(sensitiveIcons.size)
        sensitiveIcons.forEach {
            // writeParcelable records the class name before the rectangle, which readParcelable
            // needs to recreate it.
            parcel.writeParcelable(it, flags)
        }

        parcel.writeInt(sensitiveTexts.size)
        sensitiveTexts.forEach {
            parcel.writeParcelable(it, flags)
        }

        parcel.writeInt(sensitiveIconsAndTexts.size)
        sensitiveIconsAndTexts.forEach {
            parcel.writeParcelable(it, flags)
        }

        parcel.writeInt(wordBoundingBoxes.size)
        wordBoundingBoxes.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SensitiveAreas> {
        // Entries are kept exactly as read from the parcel, null entries included
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SensitiveAreas {
            // Reads the count, then that many rectangles, so a count of 2 adds two entries and 0
            // leaves the list empty; this class's own loader resolves the stored class name.
            val sensitiveIcons = mutableListOf<RectF?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(SensitiveAreas::class.java.classLoader))
                }
            }
            val sensitiveTexts = mutableListOf<RectF?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(SensitiveAreas::class.java.classLoader))
                }
            }
            val sensitiveIconsAndTexts = mutableListOf<RectF?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(SensitiveAreas::class.java.classLoader))
                }
            }
            val wordBoundingBoxes = mutableListOf<RectF?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(SensitiveAreas::class.java.classLoader))
                }
            }

            return SensitiveAreas(
                sensitiveIcons = sensitiveIcons as List<RectF>,
                sensitiveTexts = sensitiveTexts as List<RectF>,
                sensitiveIconsAndTexts = sensitiveIconsAndTexts as List<RectF>,
                wordBoundingBoxes = wordBoundingBoxes as List<RectF>
            )
        }
        override fun newArray(size: Int): Array<SensitiveAreas?> = arrayOfNulls(size)
    }
}
