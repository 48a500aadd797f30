/*
 * Runs the PackageStoreDao queries on a RoomDatabase: the insert and the delete use statements
 * prepared once in the constructor and shared between calls, while each read acquires a pooled
 * RoomSQLiteQuery, binds its argument, walks the cursor into a list, then closes the cursor and
 * releases the query.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What Room's compiler generates for PackageStoreDao (the build runs no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PackageStoreDao_Impl implements PackageStoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackageStore> __insertionAdapterOfPackageStore;

  // Shared across calls; acquire() hands out the compiled statement and release() must follow so
  // the next call can take it.
  private final SharedSQLiteStatement __preparedStmtOfRemovePackage;

  public PackageStoreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackageStore = new EntityInsertionAdapter<PackageStore>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, the value a new PackageStore holds, into NULL so SQLite
        // picks a fresh row id; a nonzero id replaces that row instead.
        return "INSERT OR REPLACE INTO `PackageStore` (`_id`,`context_id`,`subscriber_package`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final PackageStore value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getContextId());
        statement.bindString(3, value.getSubscriberPackage());
      }
    };
    this.__preparedStmtOfRemovePackage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM PackageStore WHERE context_id = ? AND subscriber_package = ?";
      }
    };
  }

  @Override
  public void addPackage(final PackageStore packageStore) {
    // Room throws here if the thread is inside a coroutine transaction; the insert then runs in
    // its own transaction, committed only when setTransactionSuccessful is reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageStore.insert(packageStore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getPackage(final int context_id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT subscriber_package FROM packagestore WHERE context_id = ?", 1);
    _statement.bindLong(1, context_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count; a NULL column is added as null rather than skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removePackage(final int context_id, final String subscriber_package) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePackage.acquire();
    _stmt.bindLong(1, context_id);
    // A null key binds SQL NULL, and "= NULL" matches no row, so nothing is deleted.
    if (subscriber_package == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, subscriber_package);
    }
    // The statement is given back in the outer finally, so it is released even when
    // beginTransaction or the delete throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemovePackage.release(_stmt);
    }
  }

  @Override
  public boolean isContextSubscribed(final int context_id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT COUNT(*) > 0 FROM packagestore WHERE context_id = ?", 1);
    _statement.bindLong(1, context_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, here 0 or 1; moveToFirst guards an empty cursor, which
      // reads as false.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getContextIdByPatternMatch(final String subscriber_package) {
    // The argument is joined to ':%' in SQL, so "com.a" matches "com.a:7" but not "com.a" alone;
    // '%' and '_' inside the argument act as wildcards too.
    return queryIds("SELECT context_id FROM packagestore WHERE subscriber_package LIKE ? || ':%'",
        subscriber_package);
  }

  @Override
  public List<Integer> getContextIdByExactMach(final String subscriber_package) {
    return queryIds("SELECT context_id FROM packagestore WHERE subscriber_package = ?",
        subscriber_package);
  }

  // Shared by both context-id lookups: binds the one string argument, or NULL when it is null, and
  // returns the ids in cursor order.
  private List<Integer> queryIds(final String _sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, as no PackageStore column needs a type converter.
    return Collections.emptyList();
  }
}
