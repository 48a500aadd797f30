/*
 * Room data-access interface for ChargingPattern rows: single or bulk inserts that replace any
 * conflicting row, lookup by key_id, listing all rows, counting, clearing the table, and listing
 * rows whose failCount is within a limit.
 */
package com.motorola.aiservices.optimizedcharging.model.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChargingPatternDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addInstances(dataSet: List<ChargingPattern>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addInstance(data: ChargingPattern)

    @Query("SELECT * FROM ChargingPattern WHERE key_id = :keyId")
    fun findPattern(keyId: Int): ChargingPattern?

    @Query("SELECT * FROM ChargingPattern")
    fun getPatterns(): List<ChargingPattern>

    @Query("SELECT COUNT(*) FROM ChargingPattern")
    fun getCount(): Int

    @Query("DELETE FROM ChargingPattern")
    fun deleteAll()

    /**
     * The bound is inclusive, so getPatterns(0) returns only rows whose failCount is zero or less.
     */
    @Query("SELECT * FROM ChargingPattern WHERE failCount <= :failCount")
    fun getPatterns(failCount: Int): List<ChargingPattern>
}
