package com.motorola.mya.semantic.learning.labelling.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * This class holds the schema for location_timed table
 */
public class LocationTimedTable extends TableBase implements BaseColumns {

  public static final String TABLE_NAME = "location_timed";
  /**
   * As INTEGER PRIMARY KEY, timestamp aliases the rowid. Two rows cannot share a timestamp, and a
   * plain insert with an existing one fails.
   */
  public static final String KEY_TIMESTAMP = "timestamp";
  public static final String KEY_NAME = "cluster_name";
  public static final String KEY_SAMPLES = "samples";
  public static final String KEY_END_TIME = "endtime";
  public static final String KEY_DURATION = "duration";
  /**
   * No foreign-key clause is declared, so the schema does not tie this column to
   * location_cluster.cluster_id.
   */
  public static final String KEY_CLUSTER_ID = "cluster_id";

  /**
   * This array is used for listing the columns in the location_timed table.
   */
  public static String[] LOCATION_CLUSTER_TABLE_COLUMNS = {KEY_TIMESTAMP, KEY_NAME, KEY_SAMPLES,
      KEY_END_TIME, KEY_DURATION, KEY_CLUSTER_ID};

  /**
   * Constructor.
   *
   * @param context
   * @param database
   */
  public LocationTimedTable(Context context, SQLiteDatabase database) {
    super(context, database, TABLE_NAME);
  }

  /**
   * Create table.
   *
   * @param db database object
   */
  public static void createTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
        + KEY_TIMESTAMP + " INTEGER PRIMARY KEY , "
        + KEY_NAME + " TEXT, "
        + KEY_SAMPLES + " INTEGER, "
        + KEY_END_TIME + " INTEGER, "
        + KEY_DURATION + " INTEGER, "
        + KEY_CLUSTER_ID + " INTEGER); ");
  }
}
