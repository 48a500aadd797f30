package com.motorola.aiservices.database.talvilio

import androidx.room.Database
import androidx.room.RoomDatabase

import app.usage.AppUsageEntity
import app.usage.UsageDao
import app.usage.UsageRepository

/**
 * The [AppDatabase] class manages the application's local database.
 * It integrates with the Room persistence library, providing a centralized entry point
 * for managing database instances and entities.
 */
@Database(entities = [AppUsageEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Provides access to the [UsageDao] instance for interacting with app usage data.
     *
     * @return The [UsageDao] instance.
     */
    abstract fun usageDao(): UsageDao

    /**
     * Provides access to the [UsageRepository] instance for handling high-level database operations.
     *
     * @return The [UsageRepository] instance.
     */
    abstract fun usageRepository(): UsageRepository
}
