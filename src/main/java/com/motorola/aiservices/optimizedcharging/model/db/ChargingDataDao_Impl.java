/*
 * Implements the charging-session DAO on Room. One RoomDatabase handle backs an insertion adapter,
 * two reusable DELETE statements and several SELECT methods that turn cursor rows into
 * ChargingData objects. Writes run inside a begin, mark-successful and end transaction, so a
 * thrown exception rolls the change back. Reads open a cursor, copy each row into a new object,
 * then close the cursor and release the pooled query in finally blocks. Each public method first
 * checks that it is not running inside a suspending transaction, since every call here blocks.
 */
package com.motorola.aiservices.optimizedcharging.model.db;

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

@SuppressWarnings("unchecked")
public final class ChargingDataDao_Impl implements ChargingDataDao {
  /**
   * Database that every statement and query here runs against; it also supplies the transaction
   * calls.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by addInstances for every insert batch.
   */
  private final EntityInsertionAdapter<ChargingData> __insertionAdapterOfChargingData;

  /**
   * Shared statement acquired and released on each deleteAll call, so the compiled DELETE is
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement acquired and released on each deleteOldData call, so the compiled DELETE is
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldData;

  public ChargingDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargingData = new EntityInsertionAdapter<ChargingData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR IGNORE skips a row that violates a constraint instead of throwing, so such a
        // row is dropped silently. nullif(?, 0) sends NULL in place of a key id of 0, so objects
        // whose key id is 0 are not inserted with an explicit key of 0.
        return "INSERT OR IGNORE INTO `ChargingData` (`startTs`,`endTs`,`startTime`,`endTime`,`startBatLevel`,`endBatLevel`,`_id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChargingData value) {
        // Indices 1 to 7 must follow the column order in createQuery. The two level getters feed
        // startBatLevel and endBatLevel, and the key id goes last, into nullif.
        stmt.bindLong(1, value.getStartTs());
        stmt.bindLong(2, value.getEndTs());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getStartLevel());
        stmt.bindLong(6, value.getEndLevel());
        stmt.bindLong(7, value.getKeyId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from ChargingData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // STRFTIME('%s','now','-90 days') gives the Unix time in seconds 90 days ago, and
        // multiplying by 1000 compares it with startTs as milliseconds. For example, with now at
        // 1,700,000,000 s the cutoff is (1,700,000,000 - 7,776,000) * 1000 = 1,692,224,000,000,
        // and rows whose startTs is below that are removed.
        final String _query = "DELETE from ChargingData where startTs < (STRFTIME('%s','now', '-90 days')*1000)";
        return _query;
      }
    };
  }

  @Override
  public void addInstances(final ChargingData... chargingData) {
    // Fails fast if called from within a suspending Room transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the whole varargs batch, so if insert throws, none of the batch is
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChargingData.insert(chargingData);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the compiled DELETE. The outer finally returns it even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row. The returned count of deleted rows is not used.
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
    // Same acquire, transaction and release order as deleteAll; only the query differs.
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

  /**
   * Runs SQL built by the caller, so the result set may lack some columns. Rows are therefore
   * mapped through __convertToChargingData, which defaults missing columns instead of throwing.
   */
  @Override
  public List<ChargingData> executeRawQuery(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Pre-sizes the list to the row count. An empty result gives an empty list, not null.
      final List<ChargingData> _result = new ArrayList<ChargingData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChargingData _item;
        _item = __convertToChargingData(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<ChargingData> getAllBetweenTimestamp(long fromTs, long toTs) {
    // BETWEEN includes both ends: fromTs 100 and toTs 200 match startTs values of 100 and 200. If
    // fromTs is greater than toTs, nothing matches.
    final String _sql = "SELECT * from ChargingData where startTs between ? and ?";
    // Pooled query sized for two arguments. It is released in the finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromTs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toTs);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * is expected to return these columns, so a missing one throws rather than
      // defaulting.
      final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
      final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startBatLevel");
      final int _cursorIndexOfEndBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endBatLevel");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<ChargingData> _result = new ArrayList<ChargingData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChargingData _item;
        final long _tmpStartTs;
        _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
        final long _tmpEndTs;
        _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        final int _tmpStartLevel;
        _tmpStartLevel = _cursor.getInt(_cursorIndexOfStartBatLevel);
        final int _tmpEndLevel;
        _tmpEndLevel = _cursor.getInt(_cursorIndexOfEndBatLevel);
        // The constructor takes the six data fields; the key id is set afterwards through its
        // setter.
        _item = new ChargingData(_tmpStartTs,_tmpEndTs,_tmpStartTime,_tmpEndTime,_tmpStartLevel,_tmpEndLevel);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChargingData> getAllData() {
    // Reads the whole table with no filter and no ORDER BY. Mapping is the same as in
    // getAllBetweenTimestamp.
    final String _sql = "SELECT * FROM ChargingData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
      final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startBatLevel");
      final int _cursorIndexOfEndBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endBatLevel");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<ChargingData> _result = new ArrayList<ChargingData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChargingData _item;
        final long _tmpStartTs;
        _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
        final long _tmpEndTs;
        _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        final int _tmpStartLevel;
        _tmpStartLevel = _cursor.getInt(_cursorIndexOfStartBatLevel);
        final int _tmpEndLevel;
        _tmpEndLevel = _cursor.getInt(_cursorIndexOfEndBatLevel);
        _item = new ChargingData(_tmpStartTs,_tmpEndTs,_tmpStartTime,_tmpEndTime,_tmpStartLevel,_tmpEndLevel);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChargingData> getDataAtLevel(int batLevel) {
    // Matches only sessions whose endBatLevel is exactly batLevel. For example, 80 finds rows with
    // endBatLevel 80, not 79 or 81.
    final String _sql = "SELECT * from ChargingData WHERE endBatLevel = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batLevel);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
      final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startBatLevel");
      final int _cursorIndexOfEndBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endBatLevel");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<ChargingData> _result = new ArrayList<ChargingData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChargingData _item;
        final long _tmpStartTs;
        _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
        final long _tmpEndTs;
        _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        final int _tmpStartLevel;
        _tmpStartLevel = _cursor.getInt(_cursorIndexOfStartBatLevel);
        final int _tmpEndLevel;
        _tmpEndLevel = _cursor.getInt(_cursorIndexOfEndBatLevel);
        _item = new ChargingData(_tmpStartTs,_tmpEndTs,_tmpStartTime,_tmpEndTime,_tmpStartLevel,_tmpEndLevel);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChargingData getLastInstance() {
    // Descending _id with LIMIT 1 returns at most the single row with the highest _id.
    final String _sql = "SELECT * from ChargingData ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
      final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startBatLevel");
      final int _cursorIndexOfEndBatLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endBatLevel");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final ChargingData _result;
      // moveToFirst is false when no row comes back, so the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpStartTs;
        _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
        final long _tmpEndTs;
        _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        final int _tmpStartLevel;
        _tmpStartLevel = _cursor.getInt(_cursorIndexOfStartBatLevel);
        final int _tmpEndLevel;
        _tmpEndLevel = _cursor.getInt(_cursorIndexOfEndBatLevel);
        _result = new ChargingData(_tmpStartTs,_tmpEndTs,_tmpStartTime,_tmpEndTime,_tmpStartLevel,_tmpEndLevel);
        _result.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * getColumnIndex yields -1 for an absent column. Each missing data field then falls back to 0,
   * and a missing _id leaves the key id unset.
   */
  private ChargingData __convertToChargingData(@NonNull final Cursor cursor) {
    final int _cursorIndexOfStartTs = CursorUtil.getColumnIndex(cursor, "startTs");
    final int _cursorIndexOfEndTs = CursorUtil.getColumnIndex(cursor, "endTs");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(cursor, "startTime");
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(cursor, "endTime");
    final int _cursorIndexOfStartBatLevel = CursorUtil.getColumnIndex(cursor, "startBatLevel");
    final int _cursorIndexOfEndBatLevel = CursorUtil.getColumnIndex(cursor, "endBatLevel");
    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndex(cursor, "_id");
    final ChargingData _item;
    final long _tmpStartTs;
    if (_cursorIndexOfStartTs == -1) {
      _tmpStartTs = 0;
    } else {
      _tmpStartTs = cursor.getLong(_cursorIndexOfStartTs);
    }
    final long _tmpEndTs;
    if (_cursorIndexOfEndTs == -1) {
      _tmpEndTs = 0;
    } else {
      _tmpEndTs = cursor.getLong(_cursorIndexOfEndTs);
    }
    final int _tmpStartTime;
    if (_cursorIndexOfStartTime == -1) {
      _tmpStartTime = 0;
    } else {
      _tmpStartTime = cursor.getInt(_cursorIndexOfStartTime);
    }
    final int _tmpEndTime;
    if (_cursorIndexOfEndTime == -1) {
      _tmpEndTime = 0;
    } else {
      _tmpEndTime = cursor.getInt(_cursorIndexOfEndTime);
    }
    final int _tmpStartLevel;
    if (_cursorIndexOfStartBatLevel == -1) {
      _tmpStartLevel = 0;
    } else {
      _tmpStartLevel = cursor.getInt(_cursorIndexOfStartBatLevel);
    }
    final int _tmpEndLevel;
    if (_cursorIndexOfEndBatLevel == -1) {
      _tmpEndLevel = 0;
    } else {
      _tmpEndLevel = cursor.getInt(_cursorIndexOfEndBatLevel);
    }
    _item = new ChargingData(_tmpStartTs,_tmpEndTs,_tmpStartTime,_tmpEndTime,_tmpStartLevel,_tmpEndLevel);
    if (_cursorIndexOfKeyId != -1) {
      _item.setKeyId(cursor.getInt(_cursorIndexOfKeyId));
    }
    return _item;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
