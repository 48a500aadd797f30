/*
 * Defines the SQLite schema for stored places: the column-name constants that PlacesModel also
 * uses, a projection array, a constructor that hands the table name "places" to TableBase, and a
 * static createTable that builds the table from those constants.
 */
package com.motorola.mya.semantic.datacollection.places.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public final class PlacesTable extends TableBase implements BaseColumns {
  public static final String TABLE_NAME = "places";

  public static final String KEY_LATITUDE = "latitude";
  public static final String KEY_LONGITUDE = "longitude";
  public static final String KEY_COUNTRY = "country";
  public static final String KEY_CITY = "city";
  public static final String KEY_PLACE_NAME = "place_name";
  public static final String KEY_PLACE_TYPE = "place_type";
  public static final String KEY_TIMESTAMP = "time_stamp";

  /********************** Fields ******************************/

  public static String[] PLACE_TABLE_COLUMNS = {
    _ID, KEY_LATITUDE, KEY_LONGITUDE, KEY_TIMESTAMP, KEY_PLACE_NAME, KEY_PLACE_TYPE
  };

  /********************** Constructors  ***********************************/

  /**
   * Initializes a places table.
   *
   * @param context   the Application Context
   * @param database  a database
   */
  public PlacesTable(Context context, SQLiteDatabase database) {
    // The base class is given TABLE_NAME, so every instance is bound to the "places" table.
    super(context, database, TABLE_NAME);
  }

  /********************** Helper functions. ******************/

  /**
   * creates table public method
   *
   * @param db  a database
   */
  public static void createTable(SQLiteDatabase db) {
    // IF NOT EXISTS makes repeated calls harmless, but an existing table keeps its old columns.
    // _ID uses AUTOINCREMENT, so inserts that leave it out get a new increasing key.
    String createTableStatement = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + " " + _ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_LATITUDE + " REAL, " + KEY_LONGITUDE
        + " REAL, " + KEY_TIMESTAMP + " INTEGER, "
        + KEY_PLACE_NAME + " TEXT, " + KEY_PLACE_TYPE + " TEXT" + ");";
    db.execSQL(createTableStatement);
  }
}
