/*
 * Room database at schema version 2 that stores AppUsageDataset rows and exposes them through
 * appUsageDatasetDao.
 */
package com.motorola.aiservices.appusage.model.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * App Usage Database
 *
 */
@Database(entities = [AppUsageDataset::class], version = 2, exportSchema = false)
abstract class AppUsageDatabase : RoomDatabase() {
    abstract fun appUsageDatasetDao(): AppUsageDatasetDao
}
