/*
 * Builds the Room database that holds the ChargingData and ChargingPattern tables at schema
 * version 2. createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and validates
 * both tables and forwards lifecycle events to registered callbacks; validation compares an
 * expected column layout against what TableInfo.read finds on disk. DAO instances are created
 * lazily, once per database, and shared afterwards. clearAllTables empties both tables, then
 * checkpoints and vacuums. The creation SQL, validation maps, invalidation tracker and DAO code
 * all describe the same two tables, so a schema change must be mirrored in each.
 */
package com.motorola.aiservices.optimizedcharging.model.db;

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

public final class OptimizedChargeDatabase_Impl extends OptimizedChargeDatabase {
  /**
   * volatile so the double-checked lazy creation in chargingDataDao publishes a fully built DAO to
   * other threads.
   */
  private volatile ChargingDataDao _chargingDataDao;

  private volatile ChargingPatternDao _chargingPatternDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 2 is the schema version; RoomOpenHelper compares it with the stored version to decide
    // between creating, migrating or opening as-is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // ChargingData keeps six NOT NULL integer columns plus an autoincrement _id key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChargingData` (`startTs` INTEGER NOT NULL, `endTs` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `startBatLevel` INTEGER NOT NULL, `endBatLevel` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChargingPattern` (`plugInStart` INTEGER NOT NULL, `plugInEnd` INTEGER NOT NULL, `plugOutStart` INTEGER NOT NULL, `plugOutEnd` INTEGER NOT NULL, `weight` REAL NOT NULL, `threshold` INTEGER NOT NULL, `failCount` INTEGER NOT NULL, `createTs` INTEGER NOT NULL, `createTz` TEXT, `key_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so later opens can
        // check that the on-disk schema matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '945434bed55b3a91306a667dabf97892')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when tables are dropped on a destructive migration; callbacks are notified only
        // after both tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `ChargingData`");
        db.execSQL("DROP TABLE IF EXISTS `ChargingPattern`");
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
        // The open database is stored and the invalidation tracker initialised before callbacks
        // run, so callbacks see a fully usable database.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, NOT NULL flag, primary-key position (1 for _id, 0
        // otherwise), default value and origin; they must agree with the CREATE TABLE above.
        final HashMap<String, TableInfo.Column> _columnsChargingData = new HashMap<String, TableInfo.Column>(7);
        _columnsChargingData.put("startTs", new TableInfo.Column("startTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingData.put("endTs", new TableInfo.Column("endTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingData.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingData.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingData.put("startBatLevel", new TableInfo.Column("startBatLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingData.put("endBatLevel", new TableInfo.Column("endBatLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingData.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargingData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargingData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargingData = new TableInfo("ChargingData", _columnsChargingData, _foreignKeysChargingData, _indicesChargingData);
        final TableInfo _existingChargingData = TableInfo.read(db, "ChargingData");
        // On any mismatch validation stops here and reports both the expected and found layouts,
        // so the open fails before ChargingPattern is checked.
        if (! _infoChargingData.equals(_existingChargingData)) {
          return new RoomOpenHelper.ValidationResult(false, "ChargingData(com.motorola.aiservices.optimizedcharging.model.db.ChargingData).\n"
                  + " Expected:\n" + _infoChargingData + "\n"
                  + " Found:\n" + _existingChargingData);
        }
        final HashMap<String, TableInfo.Column> _columnsChargingPattern = new HashMap<String, TableInfo.Column>(10);
        _columnsChargingPattern.put("plugInStart", new TableInfo.Column("plugInStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("plugInEnd", new TableInfo.Column("plugInEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("plugOutStart", new TableInfo.Column("plugOutStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("plugOutEnd", new TableInfo.Column("plugOutEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("threshold", new TableInfo.Column("threshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("failCount", new TableInfo.Column("failCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("createTs", new TableInfo.Column("createTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // createTz is the one column declared nullable, matching its TEXT column without NOT NULL.
        _columnsChargingPattern.put("createTz", new TableInfo.Column("createTz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargingPattern.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargingPattern = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargingPattern = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargingPattern = new TableInfo("ChargingPattern", _columnsChargingPattern, _foreignKeysChargingPattern, _indicesChargingPattern);
        final TableInfo _existingChargingPattern = TableInfo.read(db, "ChargingPattern");
        if (! _infoChargingPattern.equals(_existingChargingPattern)) {
          return new RoomOpenHelper.ValidationResult(false, "ChargingPattern(com.motorola.aiservices.optimizedcharging.model.db.ChargingPattern).\n"
                  + " Expected:\n" + _infoChargingPattern + "\n"
                  + " Found:\n" + _existingChargingPattern);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "945434bed55b3a91306a667dabf97892", "9c8d9f3facbca1583ed25c2e47538ae7");
    // The helper is built from the caller's context, file name and the callback above, then
    // produced by the configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are observed for changes; the empty maps mean there are no shadow tables and no
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChargingData","ChargingPattern");
  }

  @Override
  public void clearAllTables() {
    // Blocking work, so calling it on the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `ChargingData`");
      _db.execSQL("DELETE FROM `ChargingPattern`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs after the transaction ends, and VACUUM runs only when no outer
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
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
    // Both DAOs report empty converter lists, so no type converters have to be registered.
    _typeConvertersMap.put(ChargingDataDao.class, ChargingDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChargingPatternDao.class, ChargingPatternDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs or auto-migrations.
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
  public ChargingDataDao chargingDataDao() {
    // The fast path reads the volatile field without locking; the second null check inside
    // synchronized ensures that racing callers still share a single instance.
    if (_chargingDataDao != null) {
      return _chargingDataDao;
    } else {
      synchronized(this) {
        if(_chargingDataDao == null) {
          _chargingDataDao = new ChargingDataDao_Impl(this);
        }
        return _chargingDataDao;
      }
    }
  }

  @Override
  public ChargingPatternDao chargingPatternDao() {
    // Same lazy, once-only creation as chargingDataDao, locking on this database instance.
    if (_chargingPatternDao != null) {
      return _chargingPatternDao;
    } else {
      synchronized(this) {
        if(_chargingPatternDao == null) {
          _chargingPatternDao = new ChargingPatternDao_Impl(this);
        }
        return _chargingPatternDao;
      }
    }
  }
}
