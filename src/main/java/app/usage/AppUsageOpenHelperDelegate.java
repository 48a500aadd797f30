/*
 * Room open-helper delegate for the version 1 schema with the single AppUsage table. It creates
 * and drops the table and stores the schema identity hash in room_master_table. It passes create,
 * open and destructive-migration events on to RoomDatabase.Callback lists taken from
 * AppDatabase_Impl. It checks the table on disk against the expected columns. Room invokes these
 * methods while it opens or migrates the database.
 */
package app.usage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.motorola.aiservices.database.talvilio.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppUsageOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl appDatabase;

    public AppUsageOpenHelperDelegate(AppDatabase_Impl appDatabase_Impl) {
        // The 1 passed to the base class is the schema version this delegate describes.
        super(1);
        this.appDatabase = appDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // timeStamp is the primary key, so there is at most one row per timeStamp; that is why the
        // insert adapter's OR IGNORE drops repeated timestamps.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AppUsage` (`timeStamp` INTEGER NOT NULL, `package` TEXT NOT NULL, `day` INTEGER NOT NULL, `period` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash, which Room compares on later opens to detect a
        // changed schema.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d317c31b52c842d493b6eea58c6e865')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // After the drop, callbacks taken from AppDatabase_Impl receive onDestructiveMigration,
        // but only when getCallbacks returns non-null.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `AppUsage`");
        AppDatabase_Impl appDatabase_Impl = this.appDatabase;
        if (AppDatabase_Impl.getCallbacks(appDatabase_Impl) != null) {
            int size = AppDatabase_Impl.getOpenCallbacks(appDatabase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getMigrationCallbacks(appDatabase_Impl).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        AppDatabase_Impl appDatabase_Impl = this.appDatabase;
        // Runs once the tables exist on a new database; each callback taken from AppDatabase_Impl
        // gets onCreate, and none do if the checked getter returns null.
        if (AppDatabase_Impl.getDowngradeCallbacks(appDatabase_Impl) != null) {
            int size = AppDatabase_Impl.getUpgradeCallbacks(appDatabase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCloseCallbacks(appDatabase_Impl).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        AppDatabase_Impl appDatabase_Impl = this.appDatabase;
        // The handle is stored and invalidation tracking set up before any onOpen callback runs,
        // so callbacks see a ready database.
        AppDatabase_Impl.setDatabase(appDatabase_Impl, supportSQLiteDatabase);
        appDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
        if (AppDatabase_Impl.getDestructiveCallbacks(appDatabase_Impl) != null) {
            int size = AppDatabase_Impl.getRollbackCallbacks(appDatabase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCreateCallbacks(appDatabase_Impl).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops Room's full-text-search sync triggers ahead of a migration; the schema here
        // creates no FTS tables.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(7);
        // Column arguments are name, SQL type, NOT NULL, primary-key position, default value and
        // created-from flag. The position is 1 only for timeStamp and 0 for the rest.
        hashMap.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, (String) null, 1));
        hashMap.put("package", new TableInfo.Column("package", "TEXT", true, 0, (String) null, 1));
        hashMap.put("day", new TableInfo.Column("day", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("period", new TableInfo.Column("period", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("year", new TableInfo.Column("year", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("month", new TableInfo.Column("month", "INTEGER", true, 0, (String) null, 1));
        hashMap.put("date", new TableInfo.Column("date", "INTEGER", true, 0, (String) null, 1));
        // The two empty sets mean no foreign keys and no indices are expected.
        TableInfo tableInfo = new TableInfo("AppUsage", hashMap, new HashSet(0), new HashSet(0));
        TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "AppUsage");
        // The table read from disk must equal the expected one in every column; on a mismatch the
        // message shows both descriptions side by side.
        if (tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(true, (String) null);
        }
        return new RoomOpenHelper.ValidationResult(false, "AppUsage(com.motorola.aiservices.database.talvilio.AppUsage).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
    }
}
