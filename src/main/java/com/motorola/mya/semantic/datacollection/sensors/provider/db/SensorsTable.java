/*
 * Defines the SQLite schema for sensor readings. It holds the column-name constants shared with
 * SensorsModel, the projection SENSOR_TABLE_COLUMNS, a constructor binding TableBase to "sensors",
 * and a static createTable.
 */
package com.motorola.mya.semantic.datacollection.sensors.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class SensorsTable extends TableBase implements BaseColumns {
  public static final String TABLE_NAME = "sensors";

  public static final String COLUMN_SENSOR_TYPE = "sensor_type";
  public static final String COLUMN_LIGHT_LX = "light_lx"; //float
  public static final String COLUMN_IS_INTERACTIVE = "is_interactive"; //boolean
  public static final String COLUMN_ACCELERATION_X_AXIS = "acceleration_x_axis"; //float
  public static final String COLUMN_ACCELERATION_Y_AXIS = "acceleration_y_axis"; //float
  public static final String COLUMN_ACCELERATION_Z_AXIS = "acceleration_z_axis"; //float
  public static final String COLUMN_TIME_STAMP = "time_stamp";
  public static final String COLUMN_DATE = "date";

  /**
   * _ID is not in this projection, so sensor_type is at index 0. SensorsModel(Cursor) reads
   * positions 0 to 7 in exactly this order, so reordering this array changes which field gets
   * which value.
   */
  public static String[] SENSOR_TABLE_COLUMNS = {
      COLUMN_SENSOR_TYPE,
      COLUMN_LIGHT_LX,
      COLUMN_IS_INTERACTIVE,
      COLUMN_ACCELERATION_X_AXIS,
      COLUMN_ACCELERATION_Y_AXIS,
      COLUMN_ACCELERATION_Z_AXIS,
      COLUMN_TIME_STAMP,
      COLUMN_DATE
  };

  public SensorsTable(Context applicationContext, SQLiteDatabase database) {
    super(applicationContext, database, TABLE_NAME);
  }

  public static void createTable(SQLiteDatabase db) {
    // SQLite stores BOOLEAN with numeric affinity, so is_interactive holds 0 or 1, which
    // SensorsModel reads back with getInt(2) == 1. time_stamp and date are TEXT here, unlike the
    // INTEGER time_stamp in the places table. IF NOT EXISTS leaves an existing table unchanged.
    String createTableSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
        + "( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + COLUMN_SENSOR_TYPE + " TEXT, "
        + COLUMN_LIGHT_LX + " REAL, "
        + COLUMN_IS_INTERACTIVE + " BOOLEAN, "
        + COLUMN_ACCELERATION_X_AXIS + " REAL, "
        + COLUMN_ACCELERATION_Y_AXIS + " REAL, "
        + COLUMN_ACCELERATION_Z_AXIS + " REAL, "
        + COLUMN_TIME_STAMP + " TEXT, "
        + COLUMN_DATE + " TEXT"
        + ");";
    db.execSQL(createTableSQL);
  }
}
