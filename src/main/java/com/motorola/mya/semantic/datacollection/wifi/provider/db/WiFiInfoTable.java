/*
 * Defines the wifi_info table: its name, its column names, a projection listing the columns in
 * creation order, and the statement that creates it. The DAO and WiFiInfoModel depend on that
 * order, because they read rows by column position.
 */
package com.motorola.mya.semantic.datacollection.wifi.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class WiFiInfoTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "wifi_info";
    // Table columns
    public static final String COLUMN_TIME_STAMP = "time_stamp";
    public static final String COLUMN_WIFI_SSIDS_INFO = "wifi_ssids_info";
    /**
     * Coordinates are stored as text, which lets the DAO match truncated decimals with LIKE.
     */
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_WEEKDAY = "weekday";

    // Projection array creation
    public static String[] WIFI_INFO_TABLE_COLUMNS = {
            COLUMN_TIME_STAMP,
            COLUMN_WIFI_SSIDS_INFO,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_TIME,
            COLUMN_DATE,
            COLUMN_WEEKDAY
    };

    /**
     * Binds this table to the given context and database under the wifi_info name through
     * TableBase.
     */
    public WiFiInfoTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase db){
        // time_stamp is INTEGER PRIMARY KEY, so it keys each row, and a replace with an existing
        // timestamp overwrites that row. IF NOT EXISTS leaves an existing table untouched, so
        // repeated calls do nothing.
        String str = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"( " +
                COLUMN_TIME_STAMP + " INTEGER PRIMARY KEY, " +
                COLUMN_WIFI_SSIDS_INFO + " TEXT, " +
                COLUMN_LATITUDE + " TEXT, " +
                COLUMN_LONGITUDE + " TEXT, " +
                COLUMN_TIME + " TEXT, " +
                COLUMN_DATE + " TEXT, " +
                COLUMN_WEEKDAY + " INTEGER" +
                ");";

        db.execSQL(str);
    }
}
