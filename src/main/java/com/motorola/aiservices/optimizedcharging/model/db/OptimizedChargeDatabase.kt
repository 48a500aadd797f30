/*
 * Room database holding the ChargingData and ChargingPattern tables at schema version 2, with one
 * DAO getter per table and no exported schema.
 */
package com.motorola.aiservices.optimizedcharging.model.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ChargingData::class, ChargingPattern::class],
    version = 2,
    exportSchema = false
)
abstract class OptimizedChargeDatabase : RoomDatabase() {
    abstract fun chargingDataDao(): ChargingDataDao
    abstract fun chargingPatternDao(): ChargingPatternDao
}
