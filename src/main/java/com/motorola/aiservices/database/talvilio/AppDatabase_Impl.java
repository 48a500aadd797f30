/*
 * Room database implementation for a single AppUsage table. createOpenHelper wires RoomOpenHelper
 * to AppUsageOpenHelperDelegate with the two schema hash strings. The two DAO getters create their
 * objects lazily under this instance's lock. clearAllTables empties the table and then compacts
 * the database file.
 */
package com.motorola.aiservices.database.talvilio;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.usage.AppUsageOpenHelperDelegate;
import app.usage.UsageDao;
import app.usage.UsageRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Both DAO fields are volatile, so an object created by one thread inside the synchronized
     * block is seen fully built by threads taking the unlocked fast path.
     */
    public volatile UsageDao statsDao;
    public volatile UsageRepository usageDao;

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        // Empty list: no automatic migrations are registered.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Tracks only the AppUsage table, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "AppUsage");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Must run off the main thread, which assertNotMainThread checks.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `AppUsage`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends, whether or not the delete succeeded. If it failed,
            // endTransaction without setTransactionSuccessful rolls the delete back. The FULL
            // checkpoint writes the write-ahead log back into the main file, and the cursor it
            // returns is closed at once.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
            // transaction is still open. Otherwise it rebuilds the file to reclaim the freed
            // space.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Neither DAO class needs type converters, hence the empty lists.
        hashMap.put(UsageDao.class, Collections.emptyList());
        hashMap.put(UsageRepository.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two strings go to RoomOpenHelper as the identity and legacy hashes, which it checks
        // against the schema recorded in an existing database file.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new AppUsageOpenHelperDelegate(this), "8d317c31b52c842d493b6eea58c6e865", "5b47156f876be9df0b89eba4df8e7743")).build());
    }

    @Override // com.motorola.aiservices.database.talvilio.AppDatabase
    public final UsageRepository getAppUsageDao() {
        UsageRepository usageRepository;
        // Double-checked locking: the unlocked read returns an existing object cheaply. The second
        // check under the lock stops two threads from each creating a UsageRepository.
        if (this.usageDao != null) {
            return this.usageDao;
        }
        synchronized (this) {
            if (this.usageDao == null) {
                this.usageDao = new UsageRepository(this);
            }
            usageRepository = this.usageDao;
        }
        return usageRepository;
    }

    @Override // com.motorola.aiservices.database.talvilio.AppDatabase
    public final UsageDao getStatsDao() {
        UsageDao usageDao;
        if (this.statsDao != null) {
            return this.statsDao;
        }
        synchronized (this) {
            // Same pattern as getAppUsageDao, here creating the UsageDao held in statsDao.
            if (this.statsDao == null) {
                this.statsDao = new UsageDao(this);
            }
            usageDao = this.statsDao;
        }
        return usageDao;
    }

    // Accessors for AppUsageOpenHelperDelegate, which lives in another package and so cannot read
    // RoomDatabase's protected callback list and database field itself.
    public static List getCallbacks(AppDatabase_Impl appDatabase) {
        // Returns the field itself, not a copy; every accessor below returns this same list.
        return appDatabase.mCallbacks;
    }

    public static List getOpenCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getMigrationCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getDowngradeCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getUpgradeCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getCloseCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getDestructiveCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getRollbackCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    public static List getCreateCallbacks(AppDatabase_Impl appDatabase) {
        return appDatabase.mCallbacks;
    }

    /**
     * Lets the delegate store the opened database in RoomDatabase's mDatabase field.
     */
    public static void setDatabase(AppDatabase_Impl appDatabase, SupportSQLiteDatabase database) {
        appDatabase.mDatabase = database;
    }

    @Override // androidx.room.RoomDatabase
    public final void internalInitInvalidationTracker(SupportSQLiteDatabase database) {
        super.internalInitInvalidationTracker(database);
    }
}
