/*
 * Defines the semantic_locations table: its column name constants, the statement that creates it,
 * and a cleanup that removes rows older than 90 days. createTable puts an autoincrement _ID key
 * ahead of the 30 names in SEMANTIC_LOCATION_TABLE_COLUMNS, which lists them in the order they are
 * created. deleteOldData works through the content resolver and the provider's semantic location
 * Uri rather than through a database handle.
 */
package com.motorola.mya.semantic.learning.labelling.provider.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;
import com.motorola.mya.semantic.common.provider.SLContentProvider;

/**
 * This class holds the schema for semantic_locations table
 */
public class SemanticLocationTable extends TableBase implements BaseColumns {

  public static final String TABLE_NAME = "semantic_locations";

  public static final String COLUMN_POI_UID = "poi_uid";
  public static final String COLUMN_LABEL = "label";
  public static final String COLUMN_LOCATION_NAME = "location_name";
  public static final String COLUMN_LOCATION_TYPE = "location_type";
  /**
   * These coordinates, like those of the p and n location columns, are stored as TEXT, not REAL.
   */
  public static final String COLUMN_SLLATITUDE = "sllatitude";
  public static final String COLUMN_SLLONGITUDE = "sllongitude";
  /**
   * The arrival and departure transport modes are INTEGER columns.
   */
  public static final String COLUMN_ARRIVAL_MODE_OF_TRANSPORTATION = "amo_transportation";
  public static final String COLUMN_DEPARTURE_MODE_OF_TRANSPORTATION = "dmo_transportation";
  public static final String COLUMN_SPENT_TIME_IN_MINUTES_AT_SLOCATION =
      "spent_time_inminutes_at_slocation";

  public static final String COLUMN_PLOCATION_NAME = "plocation_name";
  public static final String COLUMN_PL_LATITUDE = "pl_latitude";
  public static final String COLUMN_PL_LONGITUDE = "pl_longitude";
  public static final String COLUMN_NLOCATION_NAME = "nlocation_name";
  public static final String COLUMN_NL_LATITUDE = "nl_latitude";
  public static final String COLUMN_NL_LONGITUDE = "nl_longitude";
  /**
   * This time and the arrival and departure times are TEXT, while the two travel-time columns are
   * INTEGER.
   */
  public static final String COLUMN_STIME_OF_PLOCATION = "stime_of_plocation";
  public static final String COLUMN_ARRIVAL_TIME_OF_SLOCATION = "arrival_time_of_slocation";
  public static final String COLUMN_TRAVEL_TIME_TO_SLOCATION_INMINUTES =
      "travel_time_to_slocation_inminutes";
  public static final String COLUMN_DEPARTURE_TIME_OF_SLOCATION = "departure_time_of_slocation";
  public static final String COLUMN_ARRIVAL_TIME_OF_NLOCATION = "arrival_time_of_nlocation";
  public static final String COLUMN_TRAVEL_TIME_TO_NLOCATION_INMINUTES =
      "travel_time_to_nlocation_inminutes";
  /**
   * weekday and visiting_frequency are INTEGER columns.
   */
  public static final String COLUMN_WEEKDAY = "weekday";
  public static final String COLUMN_VISITING_FREQUENCY = "visiting_frequency";
  public static final String COLUMN_WIFI_ACCESS_POINT_NAME = "wifi_access_point_name";
  public static final String COLUMN_SLOCATION_ADDRESS = "slocation_address";
  /**
   * Stored as TEXT. In both the array and createTable it comes before slocation_address, the
   * reverse of the declaration order here.
   */
  public static final String COLUMN_SLOCATION_VISITING_DATE = "slocation_visiting_date";
  public static final String COLUMN_COORTYPE = "coortype";
  /**
   * Declared BOOLEAN, which SQLite gives NUMERIC affinity, so values are held as numbers such as 0
   * and 1.
   */
  public static final String COLUMN_LABEL_CONFIRMED_BY_USER = "label_confirmed_by_user";
  public static final String COLUMN_SAMPLE_SIZE = "sample_size";
  /**
   * An INTEGER in milliseconds: deleteOldData compares it with a seconds value multiplied by 1000.
   */
  public static final String COLUMN_TIMESTAMP= "timestamp";

  /**
   * This array is used for listing the columns in the semantic_locations table.
   */
  public static String[] SEMANTIC_LOCATION_TABLE_COLUMNS = {COLUMN_POI_UID,
      COLUMN_LABEL,
      COLUMN_LOCATION_NAME,
      COLUMN_LOCATION_TYPE,
      COLUMN_SLLATITUDE,
      COLUMN_SLLONGITUDE,
      COLUMN_ARRIVAL_MODE_OF_TRANSPORTATION,
      COLUMN_DEPARTURE_MODE_OF_TRANSPORTATION,
      COLUMN_SPENT_TIME_IN_MINUTES_AT_SLOCATION,
      COLUMN_PLOCATION_NAME,
      COLUMN_PL_LATITUDE,
      COLUMN_PL_LONGITUDE,
      COLUMN_NLOCATION_NAME,
      COLUMN_NL_LATITUDE,
      COLUMN_NL_LONGITUDE,
      COLUMN_STIME_OF_PLOCATION,
      COLUMN_ARRIVAL_TIME_OF_SLOCATION,
      COLUMN_TRAVEL_TIME_TO_SLOCATION_INMINUTES,
      COLUMN_DEPARTURE_TIME_OF_SLOCATION,
      COLUMN_ARRIVAL_TIME_OF_NLOCATION,
      COLUMN_TRAVEL_TIME_TO_NLOCATION_INMINUTES,
      COLUMN_WEEKDAY,
      COLUMN_VISITING_FREQUENCY,
      COLUMN_WIFI_ACCESS_POINT_NAME,
      COLUMN_SLOCATION_VISITING_DATE,
      COLUMN_SLOCATION_ADDRESS,
      COLUMN_COORTYPE,
      COLUMN_LABEL_CONFIRMED_BY_USER,
      COLUMN_SAMPLE_SIZE,
      COLUMN_TIMESTAMP,
  };

  /**
   * Constructor.
   *
   * @param context
   * @param database
   */
  public SemanticLocationTable(Context context, SQLiteDatabase database) {
    // Passes this table's name to TableBase along with the given context and database.
    super(context, database, TABLE_NAME);
  }

  /**
   * Create table.
   *
   * @param db database object
   */
  public static void createTable(SQLiteDatabase db) {
    // _ID comes from BaseColumns and is the only column not listed in
    // SEMANTIC_LOCATION_TABLE_COLUMNS. IF NOT EXISTS leaves an existing table untouched.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + _ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + COLUMN_POI_UID + " INTEGER, "
        + COLUMN_LABEL + " TEXT, "
        + COLUMN_LOCATION_NAME + " TEXT, "
        + COLUMN_LOCATION_TYPE + " INTEGER, "
        + COLUMN_SLLATITUDE + " TEXT, "
        + COLUMN_SLLONGITUDE + " TEXT, "
        + COLUMN_ARRIVAL_MODE_OF_TRANSPORTATION + " INTEGER, "
        + COLUMN_DEPARTURE_MODE_OF_TRANSPORTATION + " INTEGER, "
        + COLUMN_SPENT_TIME_IN_MINUTES_AT_SLOCATION + " INTEGER, "
        + COLUMN_PLOCATION_NAME + " TEXT, "
        + COLUMN_PL_LATITUDE + " TEXT, "
        + COLUMN_PL_LONGITUDE + " TEXT, "
        + COLUMN_NLOCATION_NAME + " TEXT, "
        + COLUMN_NL_LATITUDE + " TEXT, "
        + COLUMN_NL_LONGITUDE + " TEXT, "
        + COLUMN_STIME_OF_PLOCATION + " TEXT, "
        + COLUMN_ARRIVAL_TIME_OF_SLOCATION + " TEXT, "
        + COLUMN_TRAVEL_TIME_TO_SLOCATION_INMINUTES + " INTEGER, "
        + COLUMN_DEPARTURE_TIME_OF_SLOCATION + " TEXT, "
        + COLUMN_ARRIVAL_TIME_OF_NLOCATION + " TEXT, "
        + COLUMN_TRAVEL_TIME_TO_NLOCATION_INMINUTES + " INTEGER, "
        + COLUMN_WEEKDAY + " INTEGER, "
        + COLUMN_VISITING_FREQUENCY + " INTEGER, "
        + COLUMN_WIFI_ACCESS_POINT_NAME + " TEXT, "
        + COLUMN_SLOCATION_VISITING_DATE + " TEXT, "
        + COLUMN_SLOCATION_ADDRESS + " TEXT, "
        + COLUMN_COORTYPE + " TEXT, "
        + COLUMN_LABEL_CONFIRMED_BY_USER + " BOOLEAN, "
        + COLUMN_SAMPLE_SIZE + " INTEGER, "
        + COLUMN_TIMESTAMP + " INTEGER"
        + ");");
  }

  /**
   * STRFTIME('%s','now','-90 days') gives the Unix time in seconds 90 days before now, and the
   * multiplication by 1000 turns it into milliseconds. Since 90 days is 7,776,000 s, a now of
   * 10,000,000 s gives a cutoff of 2,224,000,000 ms. A row with a NULL timestamp compares as NULL
   * and is kept.
   */
  public static void deleteOldData(Context context) {
    ContentResolver contentResolver = context.getContentResolver();
    // delete data older than 90 days by their timestamp
    String where = "timestamp < (STRFTIME('%s','now', '-90 days')*1000)";
    // No selection arguments are passed because the where clause has no placeholders. SQLite
    // computes the cutoff when the delete runs.
    contentResolver.delete(SLContentProvider.URI_SEMANTIC_LOCATION, where, null);
  }
}
