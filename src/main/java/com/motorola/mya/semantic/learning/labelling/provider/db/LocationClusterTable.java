/*
 * Defines the location_cluster table: its column name constants, the statement that creates it,
 * and fixed column lists. LOCATION_CLUSTER_TABLE_COLUMNS names the 23 columns createTable makes,
 * in the same order. LOCATION_API_COLUMNS is a 9-column subset of them, with address placed before
 * confirmed_by_user. The version10 and version11 lists hold 18 entries each: version11 ends with
 * current_place_likelihood, while version10 has a quoted SQL literal in that position. Several
 * constants, among them pl_latitude, distance, poi_id, confidence and label, name columns that
 * createTable does not make.
 */
package com.motorola.mya.semantic.learning.labelling.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * This class holds the schema for location_cluster table
 */
public class LocationClusterTable extends TableBase implements BaseColumns {

  public static final String TABLE_NAME = "location_cluster";
  /**
   * The primary key, declared INTEGER AUTOINCREMENT, so SQLite assigns increasing ids and does not
   * reuse the ids of deleted rows.
   */
  public static final String KEY_CLUSTER_ID = "cluster_id";
  /**
   * Latitude and longitude are stored as REAL columns.
   */
  public static final String KEY_LATITUDE = "latitude";
  public static final String KEY_LONGITUDE = "longitude";
  public static final String KEY_CLUSTER_NAME = "cluster_name";
  /**
   * The constant holds the column name radius, stored as REAL.
   */
  public static final String KEY_CLUSTER_RADIUS = "radius";
  /**
   * This column, the next two counters and samples are all INTEGER columns.
   */
  public static final String KEY_CLUSTER_MAX_DURATION_TIME = "max_duration_time";
  public static final String KEY_CLUSTER_FREQUENCE_TIMES = "frequence_times";
  public static final String KEY_CLUSTER_TRANSITION_TIMES = "transition_times";
  public static final String KEY_CLUSTER_SAMPLES = "samples";
  /**
   * The column name keeps its mixed case. SQLite matches column names without regard to case, so
   * coortype also refers to it.
   */
  public static final String KEY_CLUSTER_COORTYPE = "coorType";

  /**
   * The types column and the three nearby place columns are TEXT.
   */
  public static final String KEY_CLUSTER_TYPES = "types";
  public static final String KEY_CLUSTER_NEARBY_PLACE_TYPES = "nearby_place_types";
  public static final String KEY_CLUSTER_NEARBY_PLACE_NAME = "nearby_place_name";
  public static final String KEY_CLUSTER_NEARBY_PLACE_ID = "nearby_place_id";

  /**
   * The current place name, types and id are TEXT. Likelihood is declared FLOAT, which SQLite
   * gives REAL affinity.
   */
  public static final String KEY_CLUSTER_CURRENT_PLACE_TYPES = "current_place_types";
  public static final String KEY_CLUSTER_CURRENT_PLACE_NAME = "current_place_name";
  public static final String KEY_CLUSTER_CURRENT_PLACE_ID = "current_place_id";
  public static final String KEY_CLUSTER_CURRENT_PLACE_LIKELIHOOD = "current_place_likelihood";

  /**
   * These two names are neither created by createTable nor listed in any column array of this
   * table.
   */
  public static final String KEY_PL_LATITUDE = "pl_latitude";
  public static final String KEY_PL_LONGITUDE = "pl_longitude";

  /**
   * Of this group, location_type, display_label, confirmed_by_user, address and rank are created
   * by createTable. distance, poi_id, confidence and label are not.
   */
  public static final String KEY_DISTANCE = "distance";
  public static final String KEY_POI_ID = "poi_id";
  public static final String KEY_LOCATION_TYPE = "location_type";
  public static final String KEY_DISPLAY_LABEL = "display_label";
  public static final String KEY_CONFIRMED_BY_USER = "confirmed_by_user";
  public static final String KEY_ADDRESS = "address";
  /**
   * Declared REAL DEFAULT 1.0, so a row inserted without a rank gets 1.0.
   */
  public static final String KEY_RANK = "rank";
  public static final String KEY_CONFIDENCE = "confidence";
  public static final String KEY_LABEL = "label";

  /**
   * This array is used for listing the columns in the location_cluster table.
   */
  public static String[] LOCATION_CLUSTER_TABLE_COLUMNS = {KEY_CLUSTER_ID, KEY_LATITUDE,
      KEY_LONGITUDE, KEY_CLUSTER_NAME, KEY_CLUSTER_RADIUS, KEY_CLUSTER_MAX_DURATION_TIME,
      KEY_CLUSTER_FREQUENCE_TIMES, KEY_CLUSTER_TRANSITION_TIMES, KEY_CLUSTER_SAMPLES,
      KEY_CLUSTER_COORTYPE, KEY_CLUSTER_TYPES, KEY_CLUSTER_NEARBY_PLACE_TYPES,
      KEY_CLUSTER_NEARBY_PLACE_NAME, KEY_CLUSTER_NEARBY_PLACE_ID, KEY_CLUSTER_CURRENT_PLACE_TYPES,
      KEY_CLUSTER_CURRENT_PLACE_NAME, KEY_CLUSTER_CURRENT_PLACE_ID,
      KEY_CLUSTER_CURRENT_PLACE_LIKELIHOOD, KEY_LOCATION_TYPE, KEY_DISPLAY_LABEL,
      KEY_CONFIRMED_BY_USER, KEY_ADDRESS, KEY_RANK};

  /**
   * This array is used for listing the columns in the location_cluster table of version 10.
   */
  public static String[] LOCATION_CLUSTER_TABLE_COLUMNS_version10 = {
      KEY_CLUSTER_ID, KEY_LATITUDE,
      KEY_LONGITUDE, KEY_CLUSTER_NAME, KEY_CLUSTER_RADIUS, KEY_CLUSTER_MAX_DURATION_TIME,
      KEY_CLUSTER_FREQUENCE_TIMES, KEY_CLUSTER_TRANSITION_TIMES, KEY_CLUSTER_SAMPLES,
      KEY_CLUSTER_COORTYPE, KEY_CLUSTER_TYPES, KEY_CLUSTER_NEARBY_PLACE_TYPES,
      KEY_CLUSTER_NEARBY_PLACE_NAME, KEY_CLUSTER_NEARBY_PLACE_ID, KEY_CLUSTER_CURRENT_PLACE_TYPES,
      KEY_CLUSTER_CURRENT_PLACE_NAME, KEY_CLUSTER_CURRENT_PLACE_ID, "''"};

  /**
   * This array is used for listing the columns in the location_cluster table of version 11.
   */
  public static String[] LOCATION_CLUSTER_TABLE_COLUMNS_version11 = {
      KEY_CLUSTER_ID, KEY_LATITUDE,
      KEY_LONGITUDE, KEY_CLUSTER_NAME, KEY_CLUSTER_RADIUS, KEY_CLUSTER_MAX_DURATION_TIME,
      KEY_CLUSTER_FREQUENCE_TIMES, KEY_CLUSTER_TRANSITION_TIMES, KEY_CLUSTER_SAMPLES,
      KEY_CLUSTER_COORTYPE, KEY_CLUSTER_TYPES, KEY_CLUSTER_NEARBY_PLACE_TYPES,
      KEY_CLUSTER_NEARBY_PLACE_NAME, KEY_CLUSTER_NEARBY_PLACE_ID, KEY_CLUSTER_CURRENT_PLACE_TYPES,
      KEY_CLUSTER_CURRENT_PLACE_NAME, KEY_CLUSTER_CURRENT_PLACE_ID,
      KEY_CLUSTER_CURRENT_PLACE_LIKELIHOOD};

  /**
   * This array is used for listing the columns supported via type API columns.
   */
  public static String[] LOCATION_API_COLUMNS = {KEY_CLUSTER_ID, KEY_LATITUDE,
      KEY_LONGITUDE, KEY_LOCATION_TYPE, KEY_DISPLAY_LABEL,
      KEY_ADDRESS, KEY_CONFIRMED_BY_USER, KEY_CLUSTER_TYPES, KEY_RANK};

  /**
   * Constructor.
   *
   * @param context
   * @param database
   */
  public LocationClusterTable(Context context, SQLiteDatabase database) {
    // Passes this table's name to TableBase along with the given context and database.
    super(context, database, TABLE_NAME);
  }

  /**
   * Create table.
   *
   * @param db database object
   */
  public static void createTable(SQLiteDatabase db) {
    // IF NOT EXISTS makes repeated calls harmless. It also leaves an existing table unchanged, so
    // a column added to this statement does not reach a table that was created earlier.
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + KEY_CLUSTER_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_LATITUDE + " REAL, " + KEY_LONGITUDE + " REAL, "
            + KEY_CLUSTER_NAME + " TEXT, "
            + KEY_CLUSTER_RADIUS + " REAL, "
            + KEY_CLUSTER_MAX_DURATION_TIME + " INTEGER, "
            + KEY_CLUSTER_FREQUENCE_TIMES + " INTEGER, "
            + KEY_CLUSTER_TRANSITION_TIMES + " INTEGER, "
            + KEY_CLUSTER_SAMPLES + " INTEGER, "
            + KEY_CLUSTER_COORTYPE + " TEXT, "
            + KEY_CLUSTER_TYPES + " TEXT, "
            + KEY_CLUSTER_NEARBY_PLACE_TYPES + " TEXT, "
            + KEY_CLUSTER_NEARBY_PLACE_NAME + " TEXT, "
            + KEY_CLUSTER_NEARBY_PLACE_ID + " TEXT, "
            + KEY_CLUSTER_CURRENT_PLACE_TYPES + " TEXT, "
            + KEY_CLUSTER_CURRENT_PLACE_NAME + " TEXT, "
            + KEY_CLUSTER_CURRENT_PLACE_ID + " TEXT, "
            + KEY_CLUSTER_CURRENT_PLACE_LIKELIHOOD + " FLOAT, "
            + KEY_LOCATION_TYPE + " INTEGER, "
            + KEY_DISPLAY_LABEL + " TEXT, "
            + KEY_CONFIRMED_BY_USER + " INTEGER, "
            + KEY_ADDRESS + " TEXT, "
            + KEY_RANK + " REAL DEFAULT 1.0" + ");");
  }
}
