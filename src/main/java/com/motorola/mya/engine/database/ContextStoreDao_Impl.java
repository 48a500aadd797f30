/*
 * Implements ContextStoreDao over the shared RoomDatabase. Writes run inside a database
 * transaction, and reads go through DBUtil.query. Each query statement is taken from Room's pool
 * and released in finally, while the delete reuses one shared compiled statement.
 */
package com.motorola.mya.engine.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContextStoreDao_Impl implements ContextStoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContextStore> __insertionAdapterOfContextStore;

  private final SharedSQLiteStatement __preparedStmtOfRemoveContext;

  public ContextStoreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an unset id of 0 into NULL so SQLite autoincrements it. A nonzero id with
    // REPLACE overwrites the existing row that has that id.
    this.__insertionAdapterOfContextStore = new EntityInsertionAdapter<ContextStore>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ContextStore` (`_id`,`context_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ContextStore value) {
        statement.bindLong(1, value.getId());
        if (value.getContextId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getContextId());
        }
      }
    };
    this.__preparedStmtOfRemoveContext = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ContextStore WHERE context_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void addContext(final ContextStore context) {
    // Throws if a suspending transaction is active, since this blocking call cannot take part in
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction commits only when setTransactionSuccessful is reached; an exception ends
      // it rolled back.
      __insertionAdapterOfContextStore.insert(context);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getContextForId(final int id) {
    final String _sql = "SELECT context_id FROM contextstore WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // A missing row and a NULL column both give null, so callers cannot tell the two apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getId(final String context_id) {
    final String _sql = "SELECT _id FROM contextstore WHERE context_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and context_id = NULL matches nothing, so the result
    // is 0.
    if (context_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, context_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Returns 0 when no row matches. AUTOINCREMENT ids start at 1, so DatabaseApi treats 0 or
      // less as absent.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeContext(final String contextId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; the outer finally releases it even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveContext.acquire();
    int _argIndex = 1;
    if (contextId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contextId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveContext.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // These columns need no type converters.
    return Collections.emptyList();
  }
}
