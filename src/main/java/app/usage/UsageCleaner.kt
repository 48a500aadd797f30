/*
 * Removes near-duplicate app usage rows through Room. indexPackages numbers the distinct package
 * names. pruneUsage then reads each package's rows in timestamp order, collects every row closer
 * than two minutes to the last kept row, and deletes that batch in one transaction. Both methods
 * open the database lazily through database.value on the calling thread, and each asserts that no
 * suspending Room transaction is active.
 */
package app.usage

import android.content.Context
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.motorola.aiservices.database.talvilio.AppDatabase
import com.motorola.aiservices.database.talvilio.AppDatabase_Impl
import cache.Cache
import parser.UsageParser
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.math.abs

/**
 * Nothing is opened at construction; the first access to database.value calls
 * AppDatabase.getInstance.
 */
class UsageCleaner(val context: Context, val parser: UsageParser) : Cache {

    val database = lazy {
        AppDatabase.getInstance(context)
    }
    val packageList = LinkedHashSet<String>()
    var buffer: ArrayList<AppUsageEntity>? = null

    /**
     * System packages that are still tracked (TalviLioTrainer fills it from the
     * system_apps_whitelist.xml asset).
     */
    var whiteList = ArrayList<String>()

    /**
     * Closes the database if it was opened; the next use opens it again, with a new DAO, since
     * the old one's statements were compiled on the closed connection.
     */
    fun close() {
        if (database.isInitialized()) {
            database.value.close()
            (database.value as AppDatabase_Impl).usageDao = null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun pruneUsage(){
        // Only the names from indexPackages are pruned, at most 100 per call. Names must be
        // non-null here, since pkg!! throws on a null key.
        val packageIndex = indexPackages()
        packageIndex.keys.forEach { pkg->
            val duplicateList = ArrayList<AppUsageEntity>()
            val usageTable = database.value.getAppUsageDao()
            // With a null DAO, rawlist is null and duplicateList stays empty for this package.
            val rawlist = if (usageTable != null) {
                // Rows are walked in timestamp order. abs() below makes the gap the same whichever
                // row of a pair is newer.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM appusage WHERE package = ? ORDER BY timeStamp", 1)
                query.bindString(1, pkg!!)
                val roomDatabase = usageTable.roomDatabase as RoomDatabase
                roomDatabase.assertNotSuspendingTransaction()
                val cursor = query(roomDatabase, query, false, null)
                try {
                    val timeStampColumn = getColumnIndexOrThrow(cursor, "timeStamp")
                    val packageColumn = getColumnIndexOrThrow(cursor, "package")
                    val dayColumn = getColumnIndexOrThrow(cursor, "day")
                    val periodColumn = getColumnIndexOrThrow(cursor, "period")
                    val yearColumn = getColumnIndexOrThrow(cursor, "year")
                    val monthColumn = getColumnIndexOrThrow(cursor, "month")
                    val dateColumn = getColumnIndexOrThrow(cursor, "date")
                    val rows = ArrayList<AppUsageEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        rows.add(
                            AppUsageEntity(
                                cursor.getLong(timeStampColumn),
                                if (cursor.isNull(packageColumn)) null else cursor.getString(packageColumn),
                                cursor.getInt(dayColumn),
                                cursor.getInt(periodColumn),
                                cursor.getInt(yearColumn),
                                cursor.getInt(monthColumn),
                                cursor.getInt(dateColumn)
                            )
                        )
                    }
                    // The finally block closes the cursor and returns the pooled query even when
                    // getColumnIndexOrThrow throws for a missing column.
                    rows
                } finally {
                    cursor.close()
                    query.release()
                }
            } else {
                null
            }
            // Packages with one or two rows are skipped. From three rows on, row 0 is always kept.
            if(!rawlist.isNullOrEmpty() && rawlist.size>2){
                // Rows recorded within two minutes of the last kept row are duplicates
                var previousData = rawlist[0].timeStamp
                for(i in 1 until rawlist.size){
                    val currentData = rawlist[i].timeStamp
                    val differenceTime = abs(previousData-currentData)
                    // Example with timestamps 0, 60000, 130000, 200000 ms: 60000 is removed;
                    // 130000 is kept and becomes the reference; 200000 is only 70000 ms after it
                    // and is removed. Because gaps are measured from the last kept row, a long run
                    // of close rows cannot all survive.
                    if(differenceTime<120000L){
                        duplicateList.add(rawlist[i])
                    }else{
                        previousData = currentData
                    }
                }
            }
            val appUsageDao = database.value.getAppUsageDao()
            if (appUsageDao != null) {
                // map and copyOf only copy the list into an array for the adapter. An empty batch
                // still opens and commits a transaction.
                val entities = duplicateList.map { it }.toTypedArray()
                val roomDatabase = appUsageDao.roomDatabase as RoomDatabase
                roomDatabase.assertNotSuspendingTransaction()
                // Each package's duplicates are deleted in one transaction. If handleMultiple
                // throws, setTransactionSuccessful is skipped and endTransaction rolls the batch
                // back.
                roomDatabase.beginTransaction()
                try {
                    (appUsageDao.deletionAdapter as EntityDeletionOrUpdateAdapter<AppUsageEntity>)
                        .handleMultiple(entities.copyOf())
                    roomDatabase.setTransactionSuccessful()
                } finally {
                    roomDatabase.endTransaction()
                }
            }
        }
    }

    /**
     * Maps each distinct package name, null included if present, to its position 0..n-1 in query
     * order. A null DAO gives an empty map. Example: rows a, b, null give {a:0, b:1, null:2}.
     */
    fun indexPackages() : HashMap<String?, Int>{
        val rawData = HashMap<String?,Int>()
        val appUsageDao = database.value.getAppUsageDao()
        var packageList: List<String?>? = null
        if (appUsageDao != null) {
            val query = RoomSQLiteQuery.acquire("SELECT DISTINCT package FROM appusage", 0)
            val roomDatabase = appUsageDao.roomDatabase as RoomDatabase
            roomDatabase.assertNotSuspendingTransaction()
            val cursor = query(roomDatabase, query, false, null)
            val packages = try {
                val names = ArrayList<String?>(cursor.count)
                while (cursor.moveToNext()) {
                    names.add(if (cursor.isNull(0)) null else cursor.getString(0))
                }
                names
            } finally {
                cursor.close()
                query.release()
            }
            // Keeps indices 0..99, the same as take(100). The query has no ORDER BY, so which 100
            // names are kept follows SQLite's return order.
            packageList = packages.filterIndexed { index, _ -> index in 0 until 100 }
        }
        packageList?.let { rawList ->
            var index = 0
            rawList.forEach { pkg ->
                if(pkg !in rawData){
                    rawData[pkg] = index++
                }
            }
        }
        return rawData
    }
}
