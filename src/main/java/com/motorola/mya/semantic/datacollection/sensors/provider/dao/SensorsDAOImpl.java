/*
 * A lazily created singleton that inserts sensor readings through the ContentResolver at
 * SLContentProvider.URI_SENSORS_DATA and reads them back. getSensorData builds its selection with
 * Utils.getClause and calls query, which passes every argument straight to the resolver. Each row
 * is mapped by SensorsModel(Cursor), which relies on the SENSOR_TABLE_COLUMNS order.
 */
package com.motorola.mya.semantic.datacollection.sensors.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.sensors.provider.db.SensorsTable;
import com.motorola.mya.semantic.datacollection.sensors.provider.models.SensorsModel;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SensorsDAOImpl implements SensorsDAO {
  private String TAG = Utils.getTagName(getClass());
  private SQLiteDatabase mDBConnection;
  private ContentResolver mContentResolver;

  private SensorsDAOImpl(Context context) {
    mContentResolver = context.getContentResolver();
    mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
  }

  private static SensorsDAO mSensorsDAO = null;

  /**
   * Synchronized so that concurrent first calls create only one instance. Only the context from
   * the first call is used; contexts passed later are ignored.
   */
  public static synchronized SensorsDAO getInstance(Context context) {
    if (mSensorsDAO == null)
      mSensorsDAO = new SensorsDAOImpl(context);
    return mSensorsDAO;
  }

  @Override
  public synchronized void addSensorsData(SensorsModel sensorsModel) {
    ContentValues contentValues = sensorsModel.toContentValues();
    mContentResolver.insert(SLContentProvider.URI_SENSORS_DATA, contentValues);
  }

  @Override
  public List<SensorsModel> getSensorData(int firstRow, String lastRow) {
    // The selection is Utils.getClause(firstRow, null, lastRow). No selection arguments and no
    // sort order are passed, so the order of the returned rows is not fixed here.
    Cursor cursor = query(SLContentProvider.URI_SENSORS_DATA, SensorsTable.SENSOR_TABLE_COLUMNS, Utils.getClause(firstRow, null, lastRow), null, null);
    ArrayList<SensorsModel> arrayList = new ArrayList<>();

    // A null cursor gives an empty list rather than null. The finally block closes the cursor even
    // if building a model throws.
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          do {
            arrayList.add(new SensorsModel(cursor));
          } while (cursor.moveToNext());
        }
      } finally {
        cursor.close();
      }
    }

    return arrayList;
  }

  @Override
  public List<SensorsModel> getAllSpecificSensors(int limit) {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
    return mContentResolver.query(uri, projection, selection, selectionArgs, orderBy);
  }
}
