/*
 * Room generates the implementation of this interface at build time. Every query builds its SQL
 * from the ChargingData constants, so a column renamed there changes in these queries too. Reads
 * return lists, or null for a single row that is missing, and writes go through inserts with the
 * IGNORE conflict strategy.
 */
package com.motorola.aiservices.optimizedcharging.model.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface ChargingDataDao {
    /**
     * BETWEEN includes both ends, so a row that starts exactly at startTs or endTs is returned.
     */
    @Query("SELECT * from ${ChargingData.TABLE_NAME} where ${ChargingData.START_TIMESTAMP} between :startTs and :endTs")
    fun getAllBetweenTimestamp(startTs: Long, endTs: Long): List<ChargingData>

    @Query("SELECT * from ${ChargingData.TABLE_NAME} ORDER BY ${ChargingData.KEY_ID} DESC LIMIT 1")
    fun getLastInstance(): ChargingData?

    @Query("DELETE from ${ChargingData.TABLE_NAME}")
    fun deleteAll()

    @Query("SELECT * from ${ChargingData.TABLE_NAME} WHERE ${ChargingData.END_LEVEL} = :level")
    fun getDataAtLevel(level: Int): List<ChargingData>

    /**
     * STRFTIME('%s') gives seconds, so the value is multiplied by 1000 to match start timestamps
     * stored in milliseconds; a session that started 91 days ago is deleted and one from 89 days
     * ago is kept.
     */
    @Query("DELETE from ${ChargingData.TABLE_NAME} where ${ChargingData.START_TIMESTAMP} < (STRFTIME('%s','now', '-90 days')*1000)")
    fun deleteOldData()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addInstances(vararg dataSet: ChargingData)

    @Query("SELECT * FROM ${ChargingData.TABLE_NAME}")
    fun getAllData(): List<ChargingData>

    @RawQuery()
    fun executeRawQuery(query: SupportSQLiteQuery): List<ChargingData>
}
