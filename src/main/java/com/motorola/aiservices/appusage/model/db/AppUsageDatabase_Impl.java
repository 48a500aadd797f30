/*
 * Connects Room's open-helper lifecycle to the single AppUsageDataset table. createOpenHelper
 * wraps a RoomOpenHelper delegate in a callback and hands it to the factory in the database
 * configuration; the delegate creates, drops, opens and checks the table.
 * createInvalidationTracker observes the same table. clearAllTables empties it off the main
 * thread, and appUsageDatasetDao lazily builds one DAO that every caller shares. The remaining
 * overrides report no type converters, no auto-migration specs and no auto migrations.
 */
package com.motorola.aiservices.appusage.model.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding the AppUsageDataset table at schema version 2. Written by hand in the form
 * Room 2.6.1 generates (the build runs no Room compiler).
 */
public final class AppUsageDatabase_Impl extends AppUsageDatabase {
  /**
   * Volatile so that the unlocked first read in appUsageDatasetDao sees a DAO fully built by
   * another thread; null until the first call.
   */
  private volatile AppUsageDatasetDao _appUsageDatasetDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 2 is compared with the version stored in the database file when it
    // opens. The two hash strings after the delegate are checked against the identity hash stored
    // in room_master_table, so a schema that does not match this code is detected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column names, types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema one for one. AUTOINCREMENT on key_id means SQLite never hands out an id
        // again after its row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppUsageDataset` (`timestamp` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `battery_level` INTEGER NOT NULL, `bluetooth` INTEGER NOT NULL, `headset` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `key_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores in row 42 the same identity hash that is passed to RoomOpenHelper below; if only
        // one of the two is changed, later opens fail Room's identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9c58273828b3bb6eea97a6479c80412')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the data table is dropped, and registered callbacks are told of the destructive
        // migration after the drop.
        db.execSQL("DROP TABLE IF EXISTS `AppUsageDataset`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The live connection is stored in the base class before the invalidation tracker is set
        // up on it and before any callback runs, so both already see an open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before a migration runs; this schema creates no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The expected shape: every column NOT NULL, key_id at primary-key position 1 and the
        // others at 0, with no defaults, foreign keys or indices. TableInfo.read reads the table
        // as it actually exists. Any difference gives a failed result whose message shows both
        // shapes, and Room then rejects the database.
        final HashMap<String, TableInfo.Column> _columnsAppUsageDataset = new HashMap<String, TableInfo.Column>(7);
        _columnsAppUsageDataset.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageDataset.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageDataset.put("battery_level", new TableInfo.Column("battery_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageDataset.put("bluetooth", new TableInfo.Column("bluetooth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageDataset.put("headset", new TableInfo.Column("headset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageDataset.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsageDataset.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUsageDataset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUsageDataset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppUsageDataset = new TableInfo("AppUsageDataset", _columnsAppUsageDataset, _foreignKeysAppUsageDataset, _indicesAppUsageDataset);
        final TableInfo _existingAppUsageDataset = TableInfo.read(db, "AppUsageDataset");
        if (! _infoAppUsageDataset.equals(_existingAppUsageDataset)) {
          return new RoomOpenHelper.ValidationResult(false, "AppUsageDataset(com.motorola.aiservices.appusage.model.db.AppUsageDataset).\n"
                  + " Expected:\n" + _infoAppUsageDataset + "\n"
                  + " Found:\n" + _existingAppUsageDataset);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d9c58273828b3bb6eea97a6479c80412", "142817eda585e68d5674b80e439a966f");
    // The helper built by the configured factory runs the callback above when it first opens the
    // named database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only AppUsageDataset is tracked; there are no views or FTS shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppUsageDataset");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread before any connection is taken.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppUsageDataset`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it succeeded or not. The full WAL checkpoint
      // writes logged pages back to the main file. VACUUM runs only when no outer transaction is
      // still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(AppUsageDatasetDao.class, AppUsageDatasetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set and the auto-migration list below stay
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AppUsageDatasetDao appUsageDatasetDao() {
    // Double-checked lazy creation: once the DAO is set, the unlocked read returns it. The second
    // null check under the lock stops two threads that both saw null from building two instances.
    if (_appUsageDatasetDao != null) {
      return _appUsageDatasetDao;
    } else {
      synchronized(this) {
        if(_appUsageDatasetDao == null) {
          _appUsageDatasetDao = new AppUsageDatasetDao_Impl(this);
        }
        return _appUsageDatasetDao;
      }
    }
  }
}
