package app.usage

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.motorola.aiservices.database.talvilio.AppDatabase

/*
 * The app-usage halves of the merged classes app/usage/UsageRepository.java and
 * app/app/usage/UsageDao.kt (which stay in pending/: the rest of each is a copy of library
 * internals: datatransport, SplitCompat, Koin, flogger). Constructors, fields and queries as the
 * first commit writes them; AppDatabase_Impl builds both.
 */

/**
 * The AppUsage table's DAO: roomDatabase holds the database, insertionAdapter the insert adapter,
 * deleteOldStatement the statement that drops rows older than a time; deletionAdapter deletes rows by timeStamp.
 */
class UsageRepository(database: AppDatabase) {
    @JvmField
    val roomDatabase: Any = database

    @JvmField
    val insertionAdapter: Any = AppUsageInsertAdapter(database)

    @JvmField
    val deleteOldStatement: Any = DeleteOldUsageStatement(database)

    @JvmField
    val deletionAdapter: Any = AppUsageDeleteAdapter(database)

    /**
     * Returns every appusage row. Columns are looked up by name, so their order in the table does
     * not matter, and package may be null.
     */
    fun getAll(): ArrayList<AppUsageEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM appusage", 0)
        val database = roomDatabase as RoomDatabase
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        try {
            val timeStampIndex = getColumnIndexOrThrow(cursor, "timeStamp")
            val packageIndex = getColumnIndexOrThrow(cursor, "package")
            val dayIndex = getColumnIndexOrThrow(cursor, "day")
            val periodIndex = getColumnIndexOrThrow(cursor, "period")
            val yearIndex = getColumnIndexOrThrow(cursor, "year")
            val monthIndex = getColumnIndexOrThrow(cursor, "month")
            val dateIndex = getColumnIndexOrThrow(cursor, "date")
            val arrayList = ArrayList<AppUsageEntity>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(AppUsageEntity(cursor.getLong(timeStampIndex), if (cursor.isNull(packageIndex)) null else cursor.getString(packageIndex), cursor.getInt(dayIndex), cursor.getInt(periodIndex), cursor.getInt(yearIndex), cursor.getInt(monthIndex), cursor.getInt(dateIndex)))
            }
            return arrayList
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * All entities are inserted in one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back the whole batch.
     */
    @Suppress("UNCHECKED_CAST")
    fun insertAll(vararg appUsageEntityArr: AppUsageEntity) {
        val database = roomDatabase as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (insertionAdapter as EntityInsertionAdapter<AppUsageEntity>).insert(appUsageEntityArr)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}

/**
 * The statistics DAO of the app-usage database: first holds the database and second an insert
 * adapter built on it.
 */
class UsageDao(appDatabase: AppDatabase) {
    @JvmField
    var first: Any? = appDatabase

    @JvmField
    var second: Any? = AppUsageInsertAdapter(appDatabase)
}
