/*
 * Wraps a Room database of charging sessions and learned charging patterns, opened lazily the
 * first time a DAO is read. Charging rows come in through saveTrainingData, which hands raw
 * learning samples and the newest stored row to the parser, inserts what it returns and then
 * prunes rows older than 90 days. Pattern reads always return a fresh ArrayList, which is empty
 * when the DAO or the query yields nothing, so callers need no null checks. Opening a version 1
 * database runs MIGRATION_1_2, and a downgrade recreates the database.
 */
package com.motorola.aiservices.optimizedcharging.model

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.charging2.LearningData2
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.optimizedcharging.model.db.ChargingData
import com.motorola.aiservices.optimizedcharging.model.db.ChargingDataDao
import com.motorola.aiservices.optimizedcharging.model.db.ChargingPattern
import com.motorola.aiservices.optimizedcharging.model.db.ChargingPatternDao
import com.motorola.aiservices.optimizedcharging.model.db.OptimizedChargeDatabase
import com.motorola.aiservices.optimizedcharging.model.parser.OptimizedChargingDataParser

@Suppress("MemberVisibilityCanBePrivate")
class OptimizedChargingDataSource(
    private val context: Context,
    private val parser: OptimizedChargingDataParser
) {
    companion object {

        /**
         * Room opens the database under this file name, so changing it opens a new, empty database
         * instead of the existing one.
         */
        private const val DatabaseName = "optimized-charge.db"
        /**
         * End battery level that marks a full charge; getTrainingData selects only rows whose end
         * level equals this value.
         */
        const val BATTERY_FULL = 100

        /**
         * One callback is shared by every instance; it only logs the schema version on create and
         * open, then defers to the base class.
         */
        private val roomCallback: RoomDatabase.Callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                if (Logger.DEBUG) Log.d(Logger.tag, "optimized-charge database created version ${db.version}")
                super.onCreate(db)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                if (Logger.DEBUG) Log.d(Logger.tag, "optimized-charge database opened version ${db.version}")
                super.onOpen(db)
            }
        }

        // remove the old cleanup trigger from the database
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Runs when Room upgrades a version 1 database to version 2; IF EXISTS keeps the
            // upgrade from failing when the trigger was never created.
            override fun migrate(database: SupportSQLiteDatabase) {
                // drop trigger CHARGING_DATA_CLEANUP_OLDER
                database.execSQL("DROP TRIGGER IF EXISTS ${ChargingData.TRIGGER_CLEANUP_OLDER};")
                if (Logger.DEBUG) Log.d(Logger.tag, "Delete trigger ${ChargingData.TRIGGER_CLEANUP_OLDER}")
            }
        }

    }

    /**
     * Built on first use rather than in the constructor, so creating this class does no disk work;
     * on a downgrade the database is wiped and recreated instead of failing.
     */
    private val optimizedChargeDb: OptimizedChargeDatabase by lazy {
        Room.databaseBuilder(context, OptimizedChargeDatabase::class.java, DatabaseName)
            .addMigrations(MIGRATION_1_2)
            .addCallback(roomCallback)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }

    /**
     * Fetched from the database on every access, so the first read of either DAO is what opens the
     * lazy database.
     */
    private val chargingDataDao: ChargingDataDao?
        get() = optimizedChargeDb.chargingDataDao()

    private val chargingPatternDao: ChargingPatternDao?
        get() = optimizedChargeDb.chargingPatternDao()

    /**
     * Copies the DAO result into a new list and returns an empty list rather than null.
     */
    fun getPatterns(): ArrayList<ChargingPattern> {
        val trainingData = chargingPatternDao?.getPatterns()
        val list = ArrayList<ChargingPattern>()
        trainingData?.let { list.addAll(it) }
        return list
    }

    /**
     * Same as getPatterns() but passes failCnt through to the DAO's own query.
     */
    fun getPatterns(failCnt: Int): ArrayList<ChargingPattern> {
        val trainingData = chargingPatternDao?.getPatterns(failCnt)
        val list = ArrayList<ChargingPattern>()
        trainingData?.let { list.addAll(it) }
        return list
    }

    fun addPattern(pattern: ChargingPattern) = chargingPatternDao?.addInstance(pattern)

    /**
     * Returns early on an empty list so that no empty insert reaches the DAO.
     */
    fun addPatterns(patterns: ArrayList<ChargingPattern>) {
        if (patterns.isEmpty()) return
        chargingPatternDao?.addInstances(patterns)
    }

    fun deleteAllPatterns() = chargingPatternDao?.deleteAll()

    fun getLastChargingDataInstance() = chargingDataDao?.getLastInstance()

    fun getPattern(keyId: Int) = chargingPatternDao?.findPattern(keyId)

    /**
     * Falls back to 0 when the DAO is null.
     */
    fun getPatternCount() = chargingPatternDao?.getCount() ?: 0

    @Suppress("UNCHECKED_CAST")
    fun getTrainingData(): ArrayList<ChargingData> {
        if (Logger.DEBUG) Log.d(Logger.tag, "getTrainingData")
        val trainingData = chargingDataDao?.getDataAtLevel(BATTERY_FULL)
        return trainingData as ArrayList<ChargingData>
    }

    /**
     * Returns false without touching the table when the parser produces nothing; otherwise it
     * returns true after inserting and pruning.
     */
    fun saveTrainingData(data: ArrayList<LearningData2>): Boolean {
        if (Logger.DEBUG) Log.d(Logger.tag, "saveTrainingData")
        // get latest data from ChargingData table
        val lastInstance = chargingDataDao?.getLastInstance()
        // The parser gets the raw samples together with the newest stored row, or null when the
        // table is empty.
        val chargingData = parser.toChargingData(data, lastInstance)
        if (chargingData.isEmpty()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "No charging data available to save")
            return false
        }

        // save new charging data to ChargingData table
        chargingData.forEach { chargingDataDao?.addInstances(it) }

        // The list is known to be non-empty here, so lastIndex is valid; its end timestamp is used
        // only in the log line.
        val lastItem = chargingData[chargingData.lastIndex]
        val lastTimestamp = TimeUtils.formatReadableString(lastItem.endTs)
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "saved ${chargingData.size} records till $lastTimestamp to ${ChargingData.TABLE_NAME} table"
        )

        // delete older data (more than 90 days) from ChargingData table
        chargingDataDao?.deleteOldData()

        return true
    }

}
