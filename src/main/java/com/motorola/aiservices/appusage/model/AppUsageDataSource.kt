/*
 * Stores app-usage samples in a Room database and reads them back for training and per-hour
 * ranking. Every method reaches the database through the DAO getter, so the first call of any of
 * them builds the lazy database and opens or creates the file. saveTrainingData turns incoming
 * samples into rows tagged with their hour, then asks the DAO to prune old rows. getTrainingData
 * pages rows out for model training, and getAppListAtHour counts how often each package appears in
 * one hour. deleteAll empties the table through the DAO, and count reports its row count.
 */
package com.motorola.aiservices.appusage.model

import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import com.motorola.aiservices.appusage.model.appforecast.algorithm.Util
import com.motorola.aiservices.appusage.model.appforecast.algorithm.rf.EvaluateResult
import com.motorola.aiservices.appusage.model.db.AppUsageDatabase
import com.motorola.aiservices.appusage.model.db.AppUsageDataset
import com.motorola.aiservices.appusage.model.db.AppUsageDatasetDao
import com.motorola.aiservices.core.log.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import app.usage.learning.AppUsageLearningData2

class AppUsageDataSource(context: Context) {
    private val context: Context
    private val appUsageDatasetDao: AppUsageDatasetDao?
        get() {
            return appUsageDb.appUsageDatasetDao()
        }

    val count: Long
        get() {
            // Falls back to 0 when no DAO is available, which AppUsageModel.predict treats as too
            // little data.
            return appUsageDatasetDao?.getCount() ?: 0L
        }

    private fun getTotalAppCountAtHour(hour: Int): Long {
        return appUsageDatasetDao?.getAppCountAtHour(hour) ?: 0L
    }

    init {
        this.context = context
    }

    /**
     * Built once on first use with migration 1 to 2 registered; on a schema downgrade Room wipes
     * and recreates the database instead of failing.
     */
    private val appUsageDb: AppUsageDatabase by lazy {
        Room.databaseBuilder(
            this.context,
            AppUsageDatabase::class.java, DatabaseName
        )
            .addMigrations(MIGRATION_1_2)
            .addCallback(roomCallback)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }

    /**
     * Returns false without touching the database when data is empty; otherwise inserts one row
     * per sample, logs the last timestamp and then asks the DAO to delete old data.
     */
    fun saveTrainingData(data: ArrayList<AppUsageLearningData2>): Boolean {
        if (Logger.DEBUG) Log.d(Logger.tag, "Save AppUsage dataset")
        val instances = ArrayList<AppUsageDataset>(data.size)
        //
        // copy all samples into AppUsageDataset rows
        //
        for (i in data.indices) {
            val theSample = data[i]
            val timestamp = theSample.timestamp
            // The hour is stored with each row so getAppListAtHour can filter on it directly
            // instead of recomputing it from timestamps.
            val hour = Util.getHour(timestamp)
            val batteryLevel = theSample.batteryLevel
            val bluetooth = theSample.bluetooth
            val headset = theSample.headset
            val packageName = theSample.packageName
            val appUsageDataset =
                AppUsageDataset(timestamp,
                    packageName,
                    batteryLevel,
                    bluetooth,
                    headset,
                    hour)
            instances.add(appUsageDataset)
        }
        //
        // save AppUsageDataset rows into database table
        //
        if (instances.isEmpty()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "No charging data available to save")
            return false
        }
        appUsageDatasetDao?.addInstances(instances)
        var df = "dd-MMM-yyyy HH:mm:ss"
        val n = instances.size - 1
        // The last element's timestamp is the latest only if samples arrive in time order; it is
        // used only for the log line.
        val lastInstance = instances[n]
        val lastTimestamp = lastInstance.timestamp
        val endOfHistory = SimpleDateFormat(df, Locale.getDefault()).format(lastTimestamp)
        if (Logger.DEBUG) Log.d(Logger.tag,
            "saved " + instances.size + " records till " + endOfHistory + " to AppUsageDataset table")
        val cleanupDao = this.appUsageDatasetDao
        if (cleanupDao != null) {
            // Pruning runs after the insert, so freshly saved rows go through the same cleanup.
            cleanupDao.deleteOldData()
        }
        return true
    }

    fun deleteAll() {
        val appUsageDatasetDao = appUsageDatasetDao
        if (appUsageDatasetDao != null) {
            appUsageDatasetDao.deleteAll()
        }
    }

    /**
     * Ranks the packages recorded at the given hour by row count, each paired with the hour's
     * total from the DAO. Returns an empty list when that total is zero or the cursor is null. For
     * example, rows at hour 9 for A, A, A, B yield (A, 3) then (B, 1).
     */
    fun getAppListAtHour(hour: Int): ArrayList<EvaluateResult> {
        val apps = ArrayList<EvaluateResult>()
        val totalSampleCount = getTotalAppCountAtHour(hour)
        if (totalSampleCount <= 0) {
            return apps
        }
        // Grouping by package and ordering by the COUNT alias puts the most frequent package
        // first; ties have no defined order.
        val query = "SELECT package_name, count(timestamp) AS COUNT, hour FROM AppUsageDataset WHERE hour = " + hour +
            " GROUP BY package_name ORDER BY COUNT DESC"
        val angApps: Cursor?
        angApps = appUsageDatasetDao?.executeRawQuery(SimpleSQLiteQuery(query))
        if (angApps == null) return apps
        var expectedScore: Int
        var packageName: String
        if (angApps.count > 0 && angApps.moveToFirst()) {
            do {
                expectedScore = 0
                // Missing columns are tolerated: without COUNT the score stays 0, and without
                // package_name the name stays "unknown".
                var scoreIndex = angApps.getColumnIndex("COUNT")
                if (scoreIndex >= 0) {
                    expectedScore = angApps.getInt(scoreIndex)
                }

                packageName = "unknown"
                scoreIndex = angApps.getColumnIndex("package_name")
                if (scoreIndex >= 0) {
                    packageName = angApps.getString(scoreIndex)
                }
                // The first argument is always -1 here, and totalSampleCount is narrowed from Long
                // to Int.
                val score = EvaluateResult(-1,
                    packageName,
                    expectedScore,
                    totalSampleCount.toInt())
                if (Logger.DEBUG) Log.d(Logger.tag, "getAppListAtHour: $score")
                apps.add(score)
            } while (angApps.moveToNext())
        }
        angApps.close()
        return apps
    }

    /**
     * Returns up to count rows starting at offset, or an empty list when no DAO exists. The log
     * text says 800 to match AppUsageModel's request, but count can be any value.
     */
    fun getTrainingData(count: Int, offset: Int): ArrayList<AppUsageDataset> {
        val appUsageDatasetDao = appUsageDatasetDao
        val instances: ArrayList<AppUsageDataset>
        if (appUsageDatasetDao != null) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Fetching 800 training data from database")
            instances = appUsageDatasetDao.getInstances(count, offset) as ArrayList<AppUsageDataset>
        } else {
            Log.e(Logger.tag, "Couldn't fetch training data from database ")
            instances = ArrayList()
        }
        return instances
    }

    companion object {
        /**
         * Room file name; changing it would leave existing data behind in the old file.
         */
        private const val DatabaseName = "app-usage.db"

        /**
         * Logs the schema version on create and on open, and otherwise keeps the default callback
         * behavior.
         */
        private val roomCallback: RoomDatabase.Callback = object : RoomDatabase.Callback() {
            override fun onOpen(db: SupportSQLiteDatabase) {
                if (Logger.DEBUG) Log.d(Logger.tag,
                    "app-usage database opened version " + db.version)
                super.onOpen(db)
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                if (Logger.DEBUG) Log.d(Logger.tag,
                    "app-usage database created version " + db.version)
                super.onCreate(db)
            }
        }
        /**
         * Upgrading from schema 1 to 2 only drops the APP_USAGE_DATASET_CLEANUP_OLDER trigger and
         * changes no tables; IF EXISTS lets it succeed when the trigger is absent.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TRIGGER IF EXISTS " + "APP_USAGE_DATASET_CLEANUP_OLDER;")
                if (Logger.DEBUG) Log.d(Logger.tag,
                    "Delete trigger APP_USAGE_DATASET_CLEANUP_OLDER")
            }
        }
    }
}
