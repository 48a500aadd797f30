/*
 * Gives one shared data access object for in/out door records: reads and the clear go through the
 * content resolver, while inserts and raw SQL go straight to the database connection. getInstance
 * builds the object on its first call, and later calls return the same object. Both read methods
 * query the in/out door URI sorted by time stamp, newest first. They turn cursor rows into
 * InOutDoorModel objects and close the cursor in a finally block, so it is closed even when a row
 * fails to convert.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.db.InOutDoorTable;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Add the implements InOutDoorDAO methods.
 */
public class InOutDoorDAOImpl implements InOutDoorDAO {

  /**
   * Tag name.
   */
  private final String TAG = Utils.getTagName(getClass());

  /**
   * Content resolver class.
   */
  private ContentResolver mContentResolver;

  /**
   * DB connection.
   */
  private SQLiteDatabase mDBConnection;

  /**
   * Inout door data access object.
   */
  private static InOutDoorDAO mInOutDoorDAO;

  @Override
  public Cursor query(Uri uri, String[] projection, String where, String[] selectionArgs,
      String sortOrder) {
    return mContentResolver.query(uri, projection, where, selectionArgs, sortOrder);
  }

  @Override
  public Cursor query(String sql) {
    // The SQL text runs as given with no bound arguments, and the caller must close the returned
    // cursor.
    return mDBConnection.rawQuery(sql, null);
  }

  /**
   * Get instance of inoutdoor dataaccess object.
   */
  public static InOutDoorDAO getInstance(Context context) {
    // Created lazily, so the context passed on any later call is ignored.
    if (mInOutDoorDAO == null) {
      mInOutDoorDAO = new InOutDoorDAOImpl(context);
    }
    return mInOutDoorDAO;
  }

  /**
   * Private constructor methods to implement singleton design pattern.
   */
  private InOutDoorDAOImpl(Context context) {
    mContentResolver = context.getContentResolver();
    // Keeps both paths to the data, because reads and the clear use the provider URI while inserts
    // and raw queries use this connection.
    mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
  }

  @Override
  public void addInOutDoorModel(InOutDoorModel inoutDoorModel) {
    ContentValues insertValues = inoutDoorModel.toContentValues();
    // replace either inserts the row or overwrites a row with the same time_stamp, the table's
    // primary key, so of two models with equal time stamps only the later one is kept.
    mDBConnection.replace(InOutDoorTable.TABLE_NAME, null, insertValues);
  }

  @Override
  public void clearInOutDoorData() {
    // With a null selection and null arguments, every in/out door row is deleted through the
    // provider.
    mContentResolver.delete(SLContentProvider.URI_INOUTDOOR, null, null);
  }

  @Override
  public List<InOutDoorModel> getInOutDoorInfos() {
    final List<InOutDoorModel> inoutdoor = new ArrayList<InOutDoorModel>();
    Cursor cursor = null;
    try {
      // Sorting newest first means index 0 of the returned list is the most recent record.
      cursor = query(SLContentProvider.URI_INOUTDOOR, InOutDoorTable.INOUTDOOR_TABLE_COLUMNS,
          null, null, InOutDoorTable.COLUMN_TIME_STAMP + " DESC");
      // When the result is empty or the cursor is null, the list comes back empty rather than
      // null.
      if (cursor != null && cursor.moveToFirst()) {
        do {
          inoutdoor.add(new InOutDoorModel(cursor));
        } while (cursor.moveToNext());
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return inoutdoor;
  }

  @Override
  public InOutDoorModel getLatestInOutDoorInfo() {
    InOutDoorModel inOutDoorModel = null;
    Cursor cursor = null;
    try {
      cursor = query(SLContentProvider.URI_INOUTDOOR, InOutDoorTable.INOUTDOOR_TABLE_COLUMNS,
          null, null, InOutDoorTable.COLUMN_TIME_STAMP + " DESC");
      if (cursor != null && cursor.moveToFirst()) {
        // Reads only the first row of the newest-first result, and returns null when there are no
        // rows.
        inOutDoorModel = new InOutDoorModel(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return inOutDoorModel;
  }
}
