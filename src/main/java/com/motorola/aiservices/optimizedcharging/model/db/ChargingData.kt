package com.motorola.aiservices.optimizedcharging.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ChargingData.TABLE_NAME)
data class ChargingData(
    @ColumnInfo(name = START_TIMESTAMP) var startTs: Long = 0,
    @ColumnInfo(name = END_TIMESTAMP) var endTs: Long = 0,
    @ColumnInfo(name = START_TIME) var startTime: Int = 0,
    @ColumnInfo(name = END_TIME) var endTime: Int = 0,
    @ColumnInfo(name = START_LEVEL) var startLevel: Int = 0,
    @ColumnInfo(name = END_LEVEL) var endLevel: Int = 0
) {

    /**
     * Zero marks a row that has not been inserted yet; Room assigns the next id on insert, and
     * getLastInstance orders by this id to find the newest row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = KEY_ID)
    var keyId: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargingData) return false

        if (startTs != other.startTs) return false
        if (endTs != other.endTs) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (startLevel != other.startLevel) return false
        return endLevel == other.endLevel
    }

    override fun hashCode(): Int {
        var result = startTs.hashCode()
        result = 31 * result + endTs.hashCode()
        // Int fields are added directly because an Int's hash is its own value.
        result = 31 * result + startTime
        result = 31 * result + endTime
        result = 31 * result + startLevel
        result = 31 * result + endLevel
        return result
    }

    override fun toString(): String {
        // Timestamps and keyId are left out, so sessions from different days with the same times
        // and levels print the same.
        return "[$startTime-$endTime-$startLevel-$endLevel]"
    }

    companion object {
        const val TABLE_NAME = "ChargingData"
        const val KEY_ID = "_id"
        const val START_TIMESTAMP = "startTs"
        const val END_TIMESTAMP = "endTs"
        const val START_TIME = "startTime"
        const val END_TIME = "endTime"
        const val START_LEVEL = "startBatLevel"
        const val END_LEVEL = "endBatLevel"
        const val TRIGGER_CLEANUP_OLDER = "CHARGING_DATA_CLEANUP_OLDER"
    }
}
