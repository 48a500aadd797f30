/*
 * Represents one app usage record that crosses process boundaries as a Parcelable. writeToParcel
 * writes the seven fields in declaration order, and CREATOR reads them back in that same order, so
 * a new field must be added at the same place in both.
 */
package com.motorola.aiservices.controller.talvilio.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class holding the app recommendation training params
 */
data class TalviLioTrainingData(
    var timeStamp: Long,
    var packageName: String,
    var day: Int,
    var period: Int,
    var year: Int,
    var month: Int,
    var date: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(timeStamp)
            writeString(packageName)
            writeInt(day)
            writeInt(period)
            writeInt(year)
            writeInt(month)
            writeInt(date)
        }
    }

    /**
     * Folds each field into the running value with multiplier 31. For example, if timeStamp hashes
     * to h, adding packageName gives 31*h + packageName.hashCode(). It covers the same fields the
     * generated equals compares. Because every field is a var, changing one while the object is a
     * HashMap key or HashSet element leaves it stored under a stale hash.
     */
    override fun hashCode(): Int {
        var result = timeStamp.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalviLioTrainingData> {

            override fun createFromParcel(source: Parcel): TalviLioTrainingData {
                return source.run {
                    TalviLioTrainingData(
                        readLong(),
                        readString()!!,
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<TalviLioTrainingData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
