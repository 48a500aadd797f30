/*
 * Concrete ContextEngineDb that tells Room how to create, validate and open the two tables, and
 * that lazily builds the DAO implementations. createOpenHelper wraps a RoomOpenHelper delegate for
 * schema version 3 in the configured SQLite helper. Room then calls createAllTables on a new file,
 * onValidateSchema to check the layout on disk, and onOpen to bind mDatabase and the invalidation
 * tracker. Both DAOs share this database object for their transactions and queries.
 */
package com.motorola.mya.engine.database;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContextEngineDb_Impl extends ContextEngineDb {
  // Volatile so the unlocked check in contextStoreDao sees a DAO that another thread has fully
  // built; the PackageStoreDao field works the same way.
  private volatile ContextStoreDao _contextStoreDao;

  private volatile PackageStoreDao _packageStoreDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 3 matches the version declared on ContextEngineDb. The two strings after the delegate
    // are the identity hash written into room_master_table and a legacy hash, which Room compares
    // with the stored value on open to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContextStore` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `context_id` TEXT NOT NULL)");
        // PackageStore.context_id holds a ContextStore._id as a plain integer with no foreign key,
        // so deleting a context does not cascade to its packages.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PackageStore` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `context_id` INTEGER NOT NULL, `subscriber_package` TEXT NOT NULL)");
        // Row 42 of room_master_table stores the identity hash, so a later open can tell whether
        // the file was created for this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1733bba28b1490e46ed6455c9de160e4')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ContextStore`");
        db.execSQL("DROP TABLE IF EXISTS `PackageStore`");
        // Callbacks registered on the builder are told after the tables are dropped during a
        // destructive migration.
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
        // Keeps the open database for DAO queries and starts table-change tracking before any
        // registered callback runs.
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
        // Builds the expected ContextStore layout: _id is the primary key at position 1, and
        // context_id is a non-null TEXT column that is not part of any key. It then reads the live
        // table and fails validation with both descriptions if they differ, so any edit here must
        // match the entity and createAllTables.
        final HashMap<String, TableInfo.Column> _columnsContextStore = new HashMap<String, TableInfo.Column>(2);
        _columnsContextStore.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContextStore.put("context_id", new TableInfo.Column("context_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContextStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContextStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContextStore = new TableInfo("ContextStore", _columnsContextStore, _foreignKeysContextStore, _indicesContextStore);
        final TableInfo _existingContextStore = TableInfo.read(db, "ContextStore");
        if (!_infoContextStore.equals(_existingContextStore)) {
          return new RoomOpenHelper.ValidationResult(false, "ContextStore(com.motorola.mya.engine.database.ContextStore).\n"
                  + " Expected:\n" + _infoContextStore + "\n"
                  + " Found:\n" + _existingContextStore);
        }
        // Same check for PackageStore, where context_id is INTEGER; a mismatch in either table
        // makes Room reject the open.
        final HashMap<String, TableInfo.Column> _columnsPackageStore = new HashMap<String, TableInfo.Column>(3);
        _columnsPackageStore.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageStore.put("context_id", new TableInfo.Column("context_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageStore.put("subscriber_package", new TableInfo.Column("subscriber_package", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageStore = new TableInfo("PackageStore", _columnsPackageStore, _foreignKeysPackageStore, _indicesPackageStore);
        final TableInfo _existingPackageStore = TableInfo.read(db, "PackageStore");
        if (!_infoPackageStore.equals(_existingPackageStore)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageStore(com.motorola.mya.engine.database.PackageStore).\n"
                  + " Expected:\n" + _infoPackageStore + "\n"
                  + " Found:\n" + _existingPackageStore);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1733bba28b1490e46ed6455c9de160e4", "18c2deec79ea7af80556760b24005cef");
    // The file name and helper factory come from the builder configuration, so the factory decides
    // how SQLite is actually opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables; the tracker watches only ContextStore and PackageStore,
    // so observers of either table see changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ContextStore","PackageStore");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the two tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ContextStore`");
      _db.execSQL("DELETE FROM `PackageStore`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log. VACUUM is skipped while an enclosing
      // transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes it needs; ContextStoreDao_Impl reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContextStoreDao.class, ContextStoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackageStoreDao.class, PackageStoreDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so the spec set and the migration list are both empty, and
    // version changes rely on the destructive fallback set in ContextEngineDb.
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
  public ContextStoreDao contextStoreDao() {
    // Double-checked: the fast path skips locking once the DAO exists, and the second check under
    // the lock stops two threads from each creating one.
    if (_contextStoreDao != null) {
      return _contextStoreDao;
    } else {
      synchronized(this) {
        if(_contextStoreDao == null) {
          _contextStoreDao = new ContextStoreDao_Impl(this);
        }
        return _contextStoreDao;
      }
    }
  }

  @Override
  public PackageStoreDao packageStoreDao() {
    // Same lazy, locked creation as contextStoreDao.
    if (_packageStoreDao != null) {
      return _packageStoreDao;
    } else {
      synchronized(this) {
        if(_packageStoreDao == null) {
          _packageStoreDao = new PackageStoreDao_Impl(this);
        }
        return _packageStoreDao;
      }
    }
  }
}
