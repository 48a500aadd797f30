package com.motorola.aiservices.appusage.model.db

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.ArrayList

/**
 * DAO for app usage events database
 */
@Dao
interface AppUsageDatasetDao {

    /**
     * Adds/replaces the instance in the database
     *
     * @param instance entity to add/replace
     *
     * @return the row id of the entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addInstance(instance: AppUsageDataset): Long

    /**
     * Adds/replaces a number of instances in the database
     *
     * @param instance instances to add/replace
     *
     * @return row id of each entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addInstances(instance: ArrayList<AppUsageDataset>): LongArray

    /**
     * Gets a number of instances starting at {@code offset}
     *
     * Results are given in descending order.
     *
     * @param count number of elements to retrieve
     * @param offset offset in the query where to start
     *
     * @return a list of app usage events starting at offset
     */
    @Query("SELECT * from ${AppUsageDataset.TABLE_NAME} ORDER BY ${AppUsageDataset.KEY_ID} DESC LIMIT :count OFFSET :offset")
    fun getInstances(count: Int, offset: Int): List<AppUsageDataset>

    /**
     * Gets the row count
     *
     * @return number of entries in the table
     */
    @Query("SELECT COUNT(*) from ${AppUsageDataset.TABLE_NAME}")
    fun getCount(): Long

    /**
     * Gets the number of app usage event occured at a certain hour.
     * 
     * @param hour hour to get app count
     *
     * @return number of app usage dataset collected from the requested hour
     */
    @Query("SELECT COUNT(*) from ${AppUsageDataset.TABLE_NAME} WHERE ${AppUsageDataset.HOUR}=:hour")
    fun getAppCountAtHour(hour: Int): Long

    /**
     * Deletes all data stored
     */
    @Query("DELETE from ${AppUsageDataset.TABLE_NAME}")
    fun deleteAll()

    /**
     * Deletes data older than 90 days 
     */
    @Query("DELETE from ${AppUsageDataset.TABLE_NAME} where ${AppUsageDataset.TIMESTAMP} < (STRFTIME('%s','now', '-90 days')*1000)")
    fun deleteOldData()

    /**
     * Executes a query in the database
     *
     * @param sqlCommand database query in the form of SupportSQLiteQuery
     *
     * @return query results in the form of a cursor
     */
    @RawQuery
    fun executeRawQuery(sqlCommand: SupportSQLiteQuery): Cursor
}
