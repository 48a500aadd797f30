/*
 * Defines the confirmed_pois schema: the column name constants used by the DAO and the model, a
 * column array, and the CREATE statement. Coordinates and the visit time stamp are stored as TEXT,
 * and only the weekday is INTEGER. The autoincrement _id is not listed in the column array.
 */
package com.motorola.mya.semantic.learning.labelvalidation.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class ConfirmedPOISTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "confirmed_pois";

    public static final String COLUMN_POI_LABEL = "poi_label";
    public static final String COLUMN_POI_PLACE_NAME = "poi_place_name";
    public static final String COLUMN_POI_PLACE_TYPE = "poi_place_type";
    public static final String COLUMN_POI_LATITUDE = "poi_latitude";
    public static final String COLUMN_POI_LONGITUDE = "poi_longitude";
    public static final String COLUMN_POI_WIFI_INFO = "poi_wifi_info";
    public static final String COLUMN_POI_VISITED_TIME_STAMP = "poi_visited_time_stamp";
    public static final String COLUMN_POI_VISITED_WEEKDAY = "poi_visited_weekday";

    /**
     * The order matters because the model's Cursor constructor reads these by position 0 to 7, so
     * a cursor projected with this array fits it; _id is left out.
     */
    public static String[] CONFIRMED_POI_TABLE_COLUMNS = {
            COLUMN_POI_LABEL,
            COLUMN_POI_PLACE_NAME,
            COLUMN_POI_PLACE_TYPE,
            COLUMN_POI_LATITUDE,
            COLUMN_POI_LONGITUDE,
            COLUMN_POI_WIFI_INFO,
            COLUMN_POI_VISITED_TIME_STAMP,
            COLUMN_POI_VISITED_WEEKDAY,

    };

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS makes a second call a no-op rather than an error, and it leaves the
        // columns of an existing table unchanged.
        String createTableSQL =  "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_POI_LABEL + " TEXT, "
                + COLUMN_POI_PLACE_NAME + " TEXT, "
                + COLUMN_POI_PLACE_TYPE + " TEXT, "
                + COLUMN_POI_LATITUDE + " TEXT, "
                + COLUMN_POI_LONGITUDE + " TEXT, "
                + COLUMN_POI_WIFI_INFO + " TEXT, "
                + COLUMN_POI_VISITED_TIME_STAMP + " TEXT, "
                + COLUMN_POI_VISITED_WEEKDAY + " INTEGER);";
        sqLiteDatabase.execSQL(createTableSQL);
    }

    public ConfirmedPOISTable(Context context, SQLiteDatabase sqLiteDatabase) {
        super(context, sqLiteDatabase, TABLE_NAME);
    }
}
