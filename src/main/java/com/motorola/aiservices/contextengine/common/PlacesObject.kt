/*
 * Carries one place record (coordinates, ids, labels, ranking and optional place details) across
 * Android process boundaries as a Parcelable. writeToParcel writes sixteen values in a fixed
 * order, and Creator.createFromParcel reads them back in that same order. A field that is added,
 * removed or moved must therefore change both together. Nullable strings go through writeString
 * and readString, so nulls survive the round trip.
 */
package com.motorola.aiservices.contextengine.common

import android.os.Parcel
import android.os.Parcelable

data class PlacesObject(
    val latitude: Double, val longitude: Double, val locationId: Int, val label: String?, val address: String?,
    val locationType: Int, val addedByUser: Boolean, val rank: Double, val typesString: String?, val name: String?, val placeId: String?,
    val primaryType: String?, val addressComponents: String?, val poiDirectionDesc : String?, val poiRegionName : String?,
    val poiTags : String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeDouble(latitude)
            writeDouble(longitude)
            writeInt(locationId)
            writeString(label)
            writeString(address)
            writeInt(locationType)
            // The flag travels as an Int, 1 for true and 0 for false, and the reader treats any
            // non-zero value as true.
            writeInt(if (addedByUser) 1 else 0)
            writeDouble(rank)
            writeString(typesString)
            writeString(name)
            writeString(placeId)
            writeString(primaryType)
            writeString(addressComponents)
            writeString(poiDirectionDesc)
            writeString(poiRegionName)
            writeString(poiTags)
        }
    }

    override fun toString(): String {
        // Shows only the label, coordinates and id; for example, label Home at (1.5, 2.0) with id
        // 7 gives Home(1.5,2.0): ID :7.
        return label + "(" + latitude + "," + longitude + "): ID :" + locationId
    }

    class Creator : Parcelable.Creator<PlacesObject> {
        override fun createFromParcel(parcel: Parcel): PlacesObject {
            return PlacesObject(parcel.readDouble(), parcel.readDouble(), parcel.readInt(),
            parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0,
            parcel.readDouble(),parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PlacesObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlacesObject> = Creator()
    }
}
