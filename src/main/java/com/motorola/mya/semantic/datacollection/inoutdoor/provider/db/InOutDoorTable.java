package com.motorola.mya.semantic.datacollection.inoutdoor.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * Schema for in/out door samples. The state column is named "inoutoor_state" as written, and
 * InOutDoorModel.toContentValues puts the same literal key. The order of INOUTDOOR_TABLE_COLUMNS
 * must match cursor positions 0 to 11 read by InOutDoorModel(Cursor), so renaming or reordering a
 * column means changing both places.
 */
public class InOutDoorTable extends TableBase implements BaseColumns {

  /**
   * The table name.
   */
  public static final String TABLE_NAME = "in_out_door";

  /**
   * Column definition for time.
   */
  public static final String COLUMN_TIME_STAMP = "time_stamp";

  /**
   * Column definition for in/out door state.
   */
  public static final String COLUMN_INOUTDOOR_STATE = "inoutoor_state";

  /**
   * Column definition for GPS status.
   */
  public static final String COLUMN_GPS_STATUS = "gps_status";

  /**
   * Column definition for sv count.
   */
  public static final String COLUMN_SV_COUNT = "sv_count";

  /**
   * Column definition for usable sv count..
   */
  public static final String COLUMN_USABLE_SV_COUNT = "usable_sv_count";

  /**
   * Column definition for connected wifi.
   */
  public static final String COLUMN_WIFI_STATE = "wifi_state";

  /**
   * Column definition for wifi enable status.
   */
  public static final String COLUMN_WIFI_ENABLE_STATUS = "wifi_enable_status";

  /**
   * Column definition for connected wifi ssid.
   */
  public static final String COLUMN_WIFI_SSID = "wifi_ssid";

  /**
   * Column definition for latitude.
   */
  public static final String COLUMN_LATITUDE = "latitude";

  /**
   * Column definition for longitude.
   */
  public static final String COLUMN_LONGITUDE = "longitude";

  /**
   * Column definition for time.
   */
  public static final String COLUMN_TIME = "time";

  /**
   * Column definition for date.
   */
  public static final String COLUMN_DATE = "date";

  /**
   * All columns of the table, in the order the model reads them from a cursor.
   */
  public static String[] INOUTDOOR_TABLE_COLUMNS = new String[] { COLUMN_TIME_STAMP,
      COLUMN_INOUTDOOR_STATE, COLUMN_GPS_STATUS,
      COLUMN_SV_COUNT, COLUMN_USABLE_SV_COUNT, COLUMN_WIFI_STATE, COLUMN_WIFI_ENABLE_STATUS,
      COLUMN_WIFI_SSID, COLUMN_LATITUDE, COLUMN_LONGITUDE,
      COLUMN_TIME, COLUMN_DATE };

  /**
   * InOutDoorTable Constructor.
   */
  public InOutDoorTable(Context context, SQLiteDatabase database) {
    super(context, database, TABLE_NAME);
  }

  /***
   * create in/out door table.
   */
  public static void createTable(SQLiteDatabase db) {
    // IF NOT EXISTS leaves an existing table untouched, so adding a column here does not change
    // databases already created. time_stamp as INTEGER PRIMARY KEY allows only one row per
    // timestamp.
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + COLUMN_TIME_STAMP + " INTEGER PRIMARY "
            + "KEY, " + COLUMN_INOUTDOOR_STATE + " INTEGER, "
            + COLUMN_GPS_STATUS + " INTEGER, " + COLUMN_SV_COUNT + " INTEGER, "
            + COLUMN_USABLE_SV_COUNT + " INTEGER, " + COLUMN_WIFI_STATE + " INTEGER, "
            + COLUMN_WIFI_ENABLE_STATUS + " INTEGER, " + COLUMN_WIFI_SSID + " TEXT, "
            + COLUMN_LATITUDE + " TEXT, " + COLUMN_LONGITUDE + " TEXT, "
            + COLUMN_TIME + " TEXT, " + COLUMN_DATE + " TEXT);");
  }
}
