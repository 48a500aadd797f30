/*
 * Describes the park_locations table: its column names, a positional projection and the CREATE
 * statement, with an autoincrement _id as the key. createTable uses IF NOT EXISTS, so it does
 * nothing when the table already exists. ParkLocationModel reads rows by column position, which
 * ties it to the order of PARKLOCATION_TABLE_COLUMNS.
 */
package com.motorola.mya.semantic.datacollection.location.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public final class ParkLocationTable extends TableBase implements BaseColumns
{
    public static final String TABLE_NAME = "park_locations";

    /*fields */
    public static final String COLUMN_NAME = "location_name";
    public static final String COLUMN_TYPE = "location_type";
    public static final String COLUMN_LATITUDE = "pl_latitude";
    public static final String COLUMN_LONGITUDE = "pl_longitude";
    public static final String COLUMN_ADDRESS = "location_address";

    public static final String COLUMN_TIME_STAMP = "park_time_stamp";
    public static final String COLUMN_TIME_IN_MILLIS  = "park_time_in_millis";
    public static final String COLUMN_CONFIDENCE = "confidence";
    public static final String COLUMN_ERROR_INFO = "error_info";

    public static final String COLUMN_LABEL = "label";
    public static final String COLUMN_OBJECT_ID = "object_id";
    public static final String COLUMN_USER_CONFIRM = "user_confirm";
    public static final String COLUMN_CREATE_TIME = "created_time";

    public static final String COLUMN_COORTYPE = "coortype";

    /**
     * Order matters here. ParkLocationModel(Cursor) reads index 0 as _id through index 14 as
     * coortype, so adding, removing or reordering an entry shifts every later field it reads.
     */
    public static String[] PARKLOCATION_TABLE_COLUMNS = new String[] {
            _ID,
            COLUMN_NAME,
            COLUMN_TYPE,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_ADDRESS,
            COLUMN_TIME_STAMP,
            COLUMN_TIME_IN_MILLIS,
            COLUMN_CONFIDENCE,
            COLUMN_ERROR_INFO,
            COLUMN_LABEL,
            COLUMN_OBJECT_ID,
            COLUMN_USER_CONFIRM,
            COLUMN_CREATE_TIME,
            COLUMN_COORTYPE
    };

    public ParkLocationTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    public static void createTable( SQLiteDatabase db )
    {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. Latitude and longitude
        // are declared TEXT, so doubles written to them are stored as text under SQLite's type
        // affinity and converted back when read with getDouble.
        db.execSQL( "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_TYPE + " INTEGER, " +
                COLUMN_LATITUDE + " TEXT, " +
                COLUMN_LONGITUDE + " TEXT, " +
                COLUMN_ADDRESS + " TEXT, " +
                COLUMN_TIME_STAMP + " TEXT, " +
                COLUMN_TIME_IN_MILLIS + " INTEGER, " +
                COLUMN_CONFIDENCE + " INTEGER, " +
                COLUMN_ERROR_INFO + " INTEGER, " +
                COLUMN_LABEL + " TEXT, " +
                COLUMN_OBJECT_ID + " TEXT, " +
                COLUMN_USER_CONFIRM + " INTEGER, " +
                COLUMN_CREATE_TIME + " INTEGER, " +
                COLUMN_COORTYPE + " TEXT);"
        );
    }
}
