/*
 * Stores and reads rows of the ChargingPattern SQLite table through Room. Writes share one INSERT
 * OR REPLACE adapter that binds ten ChargingPattern fields in column order, and the single-row,
 * list and delete-all writes each run inside their own transaction. Each of the three
 * row-returning reads acquires a pooled RoomSQLiteQuery, resolves column indexes by name, and
 * builds each ChargingPattern from nine constructor values plus a separate setKeyId call. Every
 * read releases its cursor and query in a finally block, and every method first calls
 * assertNotSuspendingTransaction on the shared database.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChargingPatternDao_Impl implements ChargingPatternDao {
  /**
   * Database that every transaction, insert and query in this DAO runs against; it is supplied
   * once by the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once here and reused by both addInstance and addInstances, so the insert SQL and
   * binding live in one place.
   */
  private final EntityInsertionAdapter<ChargingPattern> __insertionAdapterOfChargingPattern;

  /**
   * Pooled DELETE statement; deleteAll acquires it per call and must release it so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChargingPatternDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder indexes 1 to 10 must follow the column list in createQuery exactly; adding or
    // reordering a field means changing both.
    this.__insertionAdapterOfChargingPattern = new EntityInsertionAdapter<ChargingPattern>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChargingPattern entity) {
        statement.bindLong(1, entity.getPlugInStart());
        statement.bindLong(2, entity.getPlugInEnd());
        statement.bindLong(3, entity.getPlugOutStart());
        statement.bindLong(4, entity.getPlugOutEnd());
        statement.bindDouble(5, entity.getWeight());
        statement.bindLong(6, entity.getThreshold());
        statement.bindLong(7, entity.getFailCount());
        statement.bindLong(8, entity.getCreateTs());
        // createTz is the only nullable column (TEXT without NOT NULL), so a null value needs
        // bindNull; the other getters are bound as numbers.
        if (entity.getCreateTz() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreateTz());
        }
        // keyId goes into nullif(?, 0), so a key of 0 is stored as NULL and the autoincrement
        // key_id assigns the next id; a nonzero key such as 5 targets row 5 instead.
        statement.bindLong(10, entity.getKeyId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means inserting a pattern whose key_id already exists overwrites that row
        // rather than failing on the primary key.
        return "INSERT OR REPLACE INTO `ChargingPattern` (`plugInStart`,`plugInEnd`,`plugOutStart`,`plugOutEnd`,`weight`,`threshold`,`failCount`,`createTs`,`createTz`,`key_id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every pattern row is removed.
        final String _query = "DELETE FROM ChargingPattern";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every mapped column is a primitive or a String, which need no type converter.
    return Collections.emptyList();
  }

  @Override
  public void addInstance(final ChargingPattern pattern) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfChargingPattern.insert(pattern);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addInstances(final List<ChargingPattern> patterns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every pattern is stored or none
      // is; an empty list commits nothing.
      __insertionAdapterOfChargingPattern.insert(patterns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement returns
    // to the pool even when the delete or commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded; callers get no count back.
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
  public List<ChargingPattern> getPatterns() {
    final String _sql = "SELECT * FROM ChargingPattern";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly (no copy requested) and the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name and throw if a column is missing, so the column order
      // of SELECT * does not matter.
      final int _cursorIndexOfPlugInStart = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInStart");
      final int _cursorIndexOfPlugInEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInEnd");
      final int _cursorIndexOfPlugOutStart = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutStart");
      final int _cursorIndexOfPlugOutEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutEnd");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTs");
      final int _cursorIndexOfCreateTz = CursorUtil.getColumnIndexOrThrow(_cursor, "createTz");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
      // Sized from the cursor's row count; an empty table yields an empty list, never null.
      final List<ChargingPattern> _result = new ArrayList<ChargingPattern>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpPlugInStart;
        _tmpPlugInStart = _cursor.getInt(_cursorIndexOfPlugInStart);
        final int _tmpPlugInEnd;
        _tmpPlugInEnd = _cursor.getInt(_cursorIndexOfPlugInEnd);
        final int _tmpPlugOutStart;
        _tmpPlugOutStart = _cursor.getInt(_cursorIndexOfPlugOutStart);
        final int _tmpPlugOutEnd;
        _tmpPlugOutEnd = _cursor.getInt(_cursorIndexOfPlugOutEnd);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final String _tmpCreateTz;
        if (_cursor.isNull(_cursorIndexOfCreateTz)) {
          _tmpCreateTz = null;
        } else {
          _tmpCreateTz = _cursor.getString(_cursorIndexOfCreateTz);
        }
        // key_id is not a constructor argument, so it is read after construction and applied with
        // setKeyId.
        final ChargingPattern _item = new ChargingPattern(_tmpPlugInStart,_tmpPlugInEnd,_tmpPlugOutStart,_tmpPlugOutEnd,_tmpWeight,_tmpThreshold,_tmpFailCount,_tmpCreateTs,_tmpCreateTz);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChargingPattern findPattern(final int keyId) {
    // key_id is the primary key, so this query matches at most one row.
    final String _sql = "SELECT * FROM ChargingPattern WHERE key_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlugInStart = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInStart");
      final int _cursorIndexOfPlugInEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInEnd");
      final int _cursorIndexOfPlugOutStart = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutStart");
      final int _cursorIndexOfPlugOutEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutEnd");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTs");
      final int _cursorIndexOfCreateTz = CursorUtil.getColumnIndexOrThrow(_cursor, "createTz");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
      final ChargingPattern _result;
      // moveToFirst is false when no row has this key, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        final int _tmpPlugInStart;
        _tmpPlugInStart = _cursor.getInt(_cursorIndexOfPlugInStart);
        final int _tmpPlugInEnd;
        _tmpPlugInEnd = _cursor.getInt(_cursorIndexOfPlugInEnd);
        final int _tmpPlugOutStart;
        _tmpPlugOutStart = _cursor.getInt(_cursorIndexOfPlugOutStart);
        final int _tmpPlugOutEnd;
        _tmpPlugOutEnd = _cursor.getInt(_cursorIndexOfPlugOutEnd);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final String _tmpCreateTz;
        if (_cursor.isNull(_cursorIndexOfCreateTz)) {
          _tmpCreateTz = null;
        } else {
          _tmpCreateTz = _cursor.getString(_cursorIndexOfCreateTz);
        }
        _result = new ChargingPattern(_tmpPlugInStart,_tmpPlugInEnd,_tmpPlugOutStart,_tmpPlugOutEnd,_tmpWeight,_tmpThreshold,_tmpFailCount,_tmpCreateTs,_tmpCreateTz);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
      } else {
        // Callers must handle null for an unknown keyId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM ChargingPattern";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) yields a single row with one column, so index 0 holds the total.
        _result = _cursor.getInt(0);
      } else {
        // Defensive fallback; an empty table still produces a row with count 0 on the branch
        // above.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChargingPattern> getPatterns(final int failCount) {
    // The comparison is inclusive: passing 2 returns patterns whose failCount is 0, 1 or 2 (and
    // any negative values).
    final String _sql = "SELECT * FROM ChargingPattern WHERE failCount <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, failCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlugInStart = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInStart");
      final int _cursorIndexOfPlugInEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInEnd");
      final int _cursorIndexOfPlugOutStart = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutStart");
      final int _cursorIndexOfPlugOutEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutEnd");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTs");
      final int _cursorIndexOfCreateTz = CursorUtil.getColumnIndexOrThrow(_cursor, "createTz");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
      final List<ChargingPattern> _result = new ArrayList<ChargingPattern>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpPlugInStart;
        _tmpPlugInStart = _cursor.getInt(_cursorIndexOfPlugInStart);
        final int _tmpPlugInEnd;
        _tmpPlugInEnd = _cursor.getInt(_cursorIndexOfPlugInEnd);
        final int _tmpPlugOutStart;
        _tmpPlugOutStart = _cursor.getInt(_cursorIndexOfPlugOutStart);
        final int _tmpPlugOutEnd;
        _tmpPlugOutEnd = _cursor.getInt(_cursorIndexOfPlugOutEnd);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final String _tmpCreateTz;
        if (_cursor.isNull(_cursorIndexOfCreateTz)) {
          _tmpCreateTz = null;
        } else {
          _tmpCreateTz = _cursor.getString(_cursorIndexOfCreateTz);
        }
        // Same row mapping as the unfiltered getPatterns, with key_id set afterwards because the
        // constructor does not take it.
        final ChargingPattern _item = new ChargingPattern(_tmpPlugInStart,_tmpPlugInEnd,_tmpPlugOutStart,_tmpPlugOutEnd,_tmpWeight,_tmpThreshold,_tmpFailCount,_tmpCreateTs,_tmpCreateTz);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both resources even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
