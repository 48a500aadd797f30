package com.motorola.aiservices.appusage.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity for the app usage events database
 */
@Entity(tableName = AppUsageDataset.TABLE_NAME)
data class AppUsageDataset(
    /**
     * Timestamp when the usage event was generated
     */
    @ColumnInfo(name = AppUsageDataset.TIMESTAMP)
    var timestamp: Long = 0,

    /**
     * Package name of the usage event
     */
    @ColumnInfo(name = AppUsageDataset.PACKAGE_NAME)
    var packageName: String,

    /**
     * Battery level when the usage event was generated
     */
    @ColumnInfo(name = AppUsageDataset.BATTERY_LEVEL)
    var batteryLevel: Int = 0,

    /**
     * Bluetooth status when the usage event was generated
     */
    @ColumnInfo(name = AppUsageDataset.BLUETOOTH)
    var bluetooth: Int = 0,

    /**
     * Headset status when the usage event was generated
     */
    @ColumnInfo(name = AppUsageDataset.HEADSET)
    var headset: Int = 0,

    /**
     * Hour when the usage event was generated
     */
    @ColumnInfo(name = AppUsageDataset.HOUR)
    var hour: Int = 0
) {
    /**
     * These names set the table and column names in the schema and in the DAO queries, so renaming
     * one changes the stored schema.
     */
    companion object {
        /**
         * Table name for this entity
         */
        const val TABLE_NAME = "AppUsageDataset"

        /**
         * Column name for {@link AppUsageDataset#keyId}
         */
        const val KEY_ID = "key_id"

        /**
         * Column name for {@link AppUsageDataset#timestamp}
         */
        const val TIMESTAMP = "timestamp"

        /**
         * Column name for {@link AppUsageDataset#batteryLevel}
         */
        const val BATTERY_LEVEL = "battery_level"

        /**
         * Column name for {@link AppUsageDataset#headset}
         */
        const val HEADSET = "headset"

        /**
         * Column name for {@link AppUsageDataset#bluetooth}
         */
        const val BLUETOOTH = "bluetooth"

        /**
         * Column name for {@link AppUsageDataset#packageName}
         */
        const val PACKAGE_NAME = "package_name"

        /**
         * Column name for {@link AppUsageDataset#hour}
         */
        const val HOUR = "hour"

        /**
         * Trigger to cleanup older app usage dataset
         */
        const val TRIGGER_CLEANUP_OLDER = "APP_USAGE_DATASET_CLEANUP_OLDER"
    }

    /**
     * Key id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = KEY_ID)
    var keyId: Int = 0

    /**
     * keyId is declared outside the constructor, so the generated equals, hashCode and copy ignore
     * it. This output lists it first, e.g. "[3-1000-a.b-50-1-0-9]" for keyId 3, timestamp 1000,
     * package "a.b", battery 50, bluetooth 1, headset 0, hour 9.
     */
    override fun toString(): String {
        return "[$keyId-$timestamp-$packageName-$batteryLevel-$bluetooth-$headset-$hour]"
    }
}
