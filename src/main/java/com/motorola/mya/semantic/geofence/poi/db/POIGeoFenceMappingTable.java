/*
 * Defines the SQLite table that links POI ids to geofence uids: its name, its column names, the
 * column array the DAO uses as its full column list, and the statement that creates it.
 */
package com.motorola.mya.semantic.geofence.poi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * POI Geo Fence Mapping Db Table
 */
public class POIGeoFenceMappingTable extends TableBase implements BaseColumns {

  /**
   * Table name and columns
   */
  public static final String TABLE_NAME = "geofence_poi_mapping";
  public static final String COLUMN_POI_ID = "poi_id";
  public static final String COLUMN_GEOFENCE_UID = "geofence_uid";

  /**
   * Columns are listed in the order _id, poi_id, geofence_uid, the same order createTable uses.
   */
  public static String[] GEOFENCE_POI_MAPPING_TABLE_COLUMNS = new String[]{
      _ID,
      COLUMN_POI_ID,
      COLUMN_GEOFENCE_UID,
  };

  public POIGeoFenceMappingTable(Context context, SQLiteDatabase db) {
    super(context, db, TABLE_NAME);
  }

  /**
   * create empty table
   *
   * @param database db
   */
  public static void createTable(SQLiteDatabase database) {
    // Builds "CREATE TABLE IF NOT EXISTS geofence_poi_mapping( _id INTEGER PRIMARY KEY
    // AUTOINCREMENT, poi_id INTEGER, geofence_uid INTEGER );", so running it on a database that
    // already has the table changes nothing.
    StringBuilder createTableSql = new StringBuilder();
    createTableSql.append("CREATE TABLE IF NOT EXISTS ");
    createTableSql.append(TABLE_NAME);
    createTableSql.append("( ");
    createTableSql.append(_ID);
    // AUTOINCREMENT keeps row ids from being reused after deletes. The two id columns have no
    // unique or foreign-key constraint, so the same pair can be stored more than once.
    createTableSql.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
    createTableSql.append(COLUMN_POI_ID);
    createTableSql.append(" INTEGER, ");
    createTableSql.append(COLUMN_GEOFENCE_UID);
    createTableSql.append(" INTEGER );");
    database.execSQL(createTableSql.toString());
  }
}
