/*
 * Carries out the AppUsageDataset reads and writes on the database passed in. Inserts go through
 * one insertion adapter. The two deletes use shared prepared statements, acquired and released
 * around each call. Reads bind their arguments into pooled RoomSQLiteQuery objects and map cursor
 * columns to entities one by one. Each write runs in its own transaction, and each method first
 * asserts that it is not inside a suspending transaction. executeRawQuery returns an open cursor
 * that the caller must close.
 */
package com.motorola.aiservices.appusage.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for AppUsageDataset, written by hand in the form Room 2.6.1 generates. Every method
 * blocks on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class AppUsageDatasetDao_Impl implements AppUsageDatasetDao {
  /**
   * The one database that every statement and transaction here goes through; AppUsageDatabase_Impl
   * builds a single DAO over itself.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppUsageDataset> __insertionAdapterOfAppUsageDataset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldData;

  public AppUsageDatasetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppUsageDataset = new EntityInsertionAdapter<AppUsageDataset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a key id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id replaces the row that has that id. Example: a row with keyId 0 gets a fresh
        // id, while keyId 12 overwrites row 12.
        return "INSERT OR REPLACE INTO `AppUsageDataset` (`timestamp`,`package_name`,`battery_level`,`bluetooth`,`headset`,`hour`,`key_id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AppUsageDataset value) {
        // Bind positions 1 to 7 follow the column order of the INSERT above; changing one means
        // changing the other.
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindString(2, value.getPackageName());
        stmt.bindLong(3, value.getBatteryLevel());
        stmt.bindLong(4, value.getBluetooth());
        stmt.bindLong(5, value.getHeadset());
        stmt.bindLong(6, value.getHour());
        stmt.bindLong(7, value.getKeyId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from AppUsageDataset";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Timestamps are in milliseconds: STRFTIME('%s') gives the epoch seconds of 90 days before
        // now, and the result is multiplied by 1000. Example: with now at 8,000,000 s, rows
        // stamped before (8,000,000 − 7,776,000) × 1000 = 224,000,000 ms are removed.
        final String _query = "DELETE from AppUsageDataset where timestamp < (STRFTIME('%s','now', '-90 days')*1000)";
        return _query;
      }
    };
  }

  @Override
  public long addInstance(final AppUsageDataset instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned or replaced. The commit happens only if the insert
      // did not throw; otherwise endTransaction in finally rolls it back.
      final long _result = __insertionAdapterOfAppUsageDataset.insertAndReturnId(instance);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] addInstances(final ArrayList<AppUsageDataset> instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch is one transaction, so a failure partway through rolls back every row; the
      // ids come back in list order.
      final long[] _result = __insertionAdapterOfAppUsageDataset.insertAndReturnIdsArray(instance);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement returns
    // to the pool even if it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOldData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldData.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldData.release(_stmt);
    }
  }

  @Override
  public List<AppUsageDataset> getInstances(final int count, final int offset) {
    // Newest key ids come first, and count and offset page through them. Example: count 100 with
    // offset 200 returns rows 201 to 300 from the top. A negative LIMIT means no limit in SQLite.
    final String _sql = "SELECT * from AppUsageDataset ORDER BY key_id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * works in any column order; a missing column
      // throws.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level");
      final int _cursorIndexOfBluetooth = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth");
      final int _cursorIndexOfHeadset = CursorUtil.getColumnIndexOrThrow(_cursor, "headset");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
      final List<AppUsageDataset> _result = new ArrayList<AppUsageDataset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppUsageDataset _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final int _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        final int _tmpBluetooth;
        _tmpBluetooth = _cursor.getInt(_cursorIndexOfBluetooth);
        final int _tmpHeadset;
        _tmpHeadset = _cursor.getInt(_cursorIndexOfHeadset);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        // key_id is not a constructor argument, so it is set after construction, and it is read as
        // an int while the timestamp is read as a long.
        _item = new AppUsageDataset(_tmpTimestamp,_tmpPackageName,_tmpBatteryLevel,_tmpBluetooth,_tmpHeadset,_tmpHour);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCount() {
    final String _sql = "SELECT COUNT(*) from AppUsageDataset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) without GROUP BY returns one row; the 0 branch only guards an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getAppCountAtHour(final int hour) {
    // Counts rows whose hour equals the argument exactly; an hour that no row has gives 0.
    final String _sql = "SELECT COUNT(*) from AppUsageDataset WHERE hour=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hour);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor executeRawQuery(final SupportSQLiteQuery sqlCommand) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever query it is given against this database, outside any transaction.
    final Cursor _tmpResult = __db.query(sqlCommand);
    return _tmpResult;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
