package com.motorola.aiservices.database.talvilio

import android.content.Context
import androidx.room.Database
import androidx.room.Room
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
    abstract fun getStatsDao(): UsageDao

    /**
     * Provides access to the [UsageRepository] instance for handling high-level database operations.
     *
     * @return The [UsageRepository] instance.
     */
    abstract fun getAppUsageDao(): UsageRepository

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The one "app-usage" database of the process, built on first use.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app-usage")
                    .build().also { instance = it }
            }
    }
}
