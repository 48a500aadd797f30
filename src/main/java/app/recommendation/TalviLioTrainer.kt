/*
 * Trains the app-recommendation model through a ModelTrainingGateway and builds the training set
 * from device usage history when no parameters are supplied. Given null, trainStep loads a
 * system-app whitelist from assets and records the installed packages to track on the
 * UsageCleaner. It then stores recent foreground events as AppUsageEntity rows, prunes old rows,
 * and converts the remaining rows into TalviLioTrainingData2 with a package index. Given non-null
 * parameters, it skips all of this and trains on them directly. The UsageCleaner behind the
 * repository holds the shared state: its whitelist, package list and database.
 */
package app.recommendation

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.availability.DeviceConfigProvider
import app.logging.LogUtil
import app.mapping.DataSourceMapper
import app.models.config.FeatureType
import app.processing.Processor
import app.processing.Trainer
import app.records.TrainingRecord
import app.segment.ModelTrainingGateway
import app.usage.AppUsageEntity
import app.usage.UsageCleaner
import talvilio.TalviLioTrainingData2
import talvilio.TalviLioTrainingParams2
import talvilio.TalviLioTrainingResult2
import java.io.IOException
import java.util.Date
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.SAXException

class TalviLioTrainer(talviLio: ModelTrainingGateway, repository: DataSourceMapper, queue: Processor, getPreferredHardware: DeviceConfigProvider) : Trainer<TalviLioTrainingParams2?, TalviLioTrainingResult2>
    (queue,
        FeatureType.APP_RECOMMENDATION,
        getPreferredHardware){
    @JvmField val talviLio = talviLio
    @JvmField val repository = repository

    override suspend fun trainStep(data: TalviLioTrainingParams2?): TalviLioTrainingResult2 {
        // A non-null argument must be TalviLioTrainingParams or the cast throws. A null
        // argument stays null here and selects the collection path below.
        var modifiedData = data as TalviLioTrainingParams2?
        Log.i(LogUtil.getTag(), "train - " + modifiedData)

        // Collection runs only when no parameters are given. The package, usage-stats and database
        // calls below are ordinary synchronous calls, so they run on whatever dispatcher called
        // trainStep.
        if(data == null) {
            val cleaner = repository.dataSource as UsageCleaner
            if (LogUtil.debugLogging) {
                Log.d(LogUtil.getTag(), "getTrainingData")
            }
            val context: Context = cleaner.context

            // Packages of system apps that are still tracked
            var whiteList = ArrayList<String>()
            // If the asset is missing, unreadable or not well-formed XML, the error is logged and
            // the whitelist stays empty, so every system app is excluded from tracking.
            val nodes: NodeList? = try {
                context.assets.open("system_apps_whitelist.xml").use { stream ->
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
                        .getElementsByTagName("pkg")
                }
            } catch (e: IOException) {
                Log.e(LogUtil.getTag(), "IOException -  " + e)
                null
            } catch (e: SAXException) {
                Log.e(LogUtil.getTag(), "SAXException: " + e)
                null
            }
            if (nodes != null) {
                for (i in 0 until nodes.length) {
                    val element = nodes.item(i) as Element
                    // Each pkg element contributes the value of its first child node, normally its
                    // text, as one package name.
                    whiteList.add(element.firstChild.nodeValue)
                }
            } else {
                whiteList = ArrayList()
            }
            cleaner.whiteList = whiteList

            val packageManager = context.packageManager
            val installedApplications = packageManager.getInstalledApplications(0)
            // MATCH_SYSTEM_ONLY limits this second list to system packages. The nested loop below
            // compares entries by package name, so its cost grows with the installed count times
            // the system count.
            val systemApplications = packageManager.getInstalledApplications(PackageManager.MATCH_SYSTEM_ONLY)
            for (info in installedApplications) {
                var isSystemApp = false
                for (systemInfo in systemApplications) {
                    if (info.packageName == systemInfo.packageName) {
                        isSystemApp = true
                        break
                    }
                }
                // System apps are only tracked when whitelisted
                if (isSystemApp && !cleaner.whiteList.contains(info.packageName)) {
                    continue
                }
                if (LogUtil.debugLogging) {
                    Log.d(LogUtil.getTag(), "3 Party App: " + info.packageName)
                }
                cleaner.packageList.add(info.packageName)
            }

            // Foreground events of the tracked packages over the last 10 days
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val events = usageStatsManager.queryEvents(System.currentTimeMillis() - 864000000L, System.currentTimeMillis())
            var launches = HashMap<String, MutableList<Long>>()
            if (events != null) {
                launches = HashMap()
                while (events.hasNextEvent()) {
                    val event = UsageEvents.Event()
                    events.getNextEvent(event)
                    val packageName = event.packageName
                    // 1: activity moved to the foreground
                    if (cleaner.packageList.contains(packageName) && event.eventType == 1) {
                        val timeStamp = event.timeStamp
                        var timestamps = launches[packageName]
                        if (timestamps == null) {
                            timestamps = ArrayList(1)
                        }
                        timestamps.add(timeStamp)
                        launches[packageName] = timestamps
                    }
                }
            }

            val database = cleaner.database
            for (packageName in launches.keys) {
                val timestamps = launches[packageName]
                if (timestamps != null) {
                    for (i in 0 until timestamps.size) {
                        val timestamp = timestamps[i]
                        val date = Date(timestamp)
                        // Date's deprecated getters use the local time zone. day is the weekday
                        // from 0 (Sunday) to 6, hours / 3 splits the day into eight periods from 0
                        // to 7, year counts years since 1900, and month starts at 0. For example,
                        // an event at 14:30 gets period 14 / 3 = 4.
                        val entity = AppUsageEntity(timestamp, packageName, date.day, date.hours / 3, date.year, date.month, date.date)
                        // Rows are inserted one call at a time, and when the DAO is null the
                        // insert is skipped without an error.
                        database.value.getAppUsageDao()?.insertAll(entity)
                    }
                }
            }

            // Drop usage entries older than 45 days
            val threshold = System.currentTimeMillis() - 3888000000L
            val historyDao = database.value.getAppUsageDao()
            if (historyDao != null) {
                (historyDao.roomDatabase as RoomDatabase).assertNotSuspendingTransaction()
                val statement: SupportSQLiteStatement = (historyDao.deleteOldStatement as SharedSQLiteStatement).acquire()
                statement.bindLong(1, threshold)
                (historyDao.roomDatabase as RoomDatabase).beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    (historyDao.roomDatabase as RoomDatabase).setTransactionSuccessful()
                } finally {
                    (historyDao.roomDatabase as RoomDatabase).endTransaction()
                    (historyDao.deleteOldStatement as SharedSQLiteStatement).release(statement)
                }
            }
            cleaner.pruneUsage()

            val usageCount = database.value.getAppUsageDao()?.getAll()?.size

            // Reads every row left after pruning. When the DAO is null, the training list ends up
            // empty instead of failing.
            val usageEntities = database.value.getAppUsageDao()?.getAll()
            val trainingRecords = ArrayList<TrainingRecord>()
            if (usageEntities != null) {
                for (entity in usageEntities) {
                    trainingRecords.add(TrainingRecord(entity.timeStamp, entity.packageName, entity.day, entity.period, entity.year, entity.month, entity.date))
                }
            }
            val trainingData = ArrayList<TalviLioTrainingData2>()
            trainingRecords.map { record ->
                trainingData.add(TalviLioTrainingData2(record.timeStamp, record.packageName, record.day, record.period, record.year, record.month, record.date))
            }
            val packageMap = (repository.dataSource as UsageCleaner).indexPackages()
            modifiedData = TalviLioTrainingParams2(trainingData, packageMap)
        }

        // modifiedData is non-null on both paths, as either the given parameters or the ones built
        // above, so this assertion does not throw.
        return talviLio.train(modifiedData!!)
    }

    /**
     * Returns the largest value an Int can hold, so no other trainer can report a higher priority.
     */
    override val priority: Int
        get() = Integer.MAX_VALUE
}
