/*
 * Describes the location table: its column names, a projection array, the CREATE statement and two
 * deletion routines. Rows are keyed by the integer time_stamp column, which SQLite uses as the
 * rowid, so at most one row can exist for each timestamp value. createTable and
 * deleteInValidLatLng run SQL directly on a database handle. deleteOldData goes through the
 * content resolver and SLContentProvider.URI_LOCATION, so it does whatever that provider does on
 * delete.
 */
package com.motorola.mya.semantic.datacollection.location.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;
import com.motorola.mya.semantic.common.provider.SLContentProvider;

public final class LocationTable extends TableBase implements BaseColumns
{
    /* primary key to identify each location record */
    public static final String KEY_LOCATIONS_TIMESTAMP = "time_stamp";

    /* fields */
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_ACCURACY = "accuracy";
    public static final String KEY_ALL_SAMPLE_POINTS = "sample_points";
    public static final String KEY_TIME = "location_time";
    public static final String KEY_LOCATION_DATE = "location_date";

    public static final String KEY_COORTYPE = "coorType";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_PLACE_NAME = "place_name";
    public static final String KEY_OBJECT_ID ="object_id";

    public static final String KEY_PLACE_TYPE = "place_type";
    public static final String KEY_COLLECT_TYPE = "collect_type";
    public static final String KEY_RADIUS = "radius";
    public static final String KEY_ADDRESS = "address";

    public static final String KEY_STREET = "street";

    /**
     * Projection of every column that createTable creates. LocationModel(Cursor) looks its columns
     * up by name with getColumnIndexOrThrow, so a query must project at least the columns it
     * reads.
     */
    public static String[] LOCATION_TABLE_COLUMNS = new String[]{
            KEY_LOCATIONS_TIMESTAMP,
            KEY_LATITUDE,
            KEY_LONGITUDE,
            KEY_ACCURACY,
            KEY_ALL_SAMPLE_POINTS,
            KEY_TIME,
            KEY_LOCATION_DATE,
            KEY_SPEED,
            KEY_PLACE_NAME,
            KEY_PLACE_TYPE,
            KEY_COLLECT_TYPE,
            KEY_RADIUS,
            KEY_COORTYPE,
            KEY_STREET,
            KEY_ADDRESS,
            KEY_OBJECT_ID
    };

    public static final String TABLE_NAME = "location";

    public LocationTable(Context context, SQLiteDatabase dbConn)
    {
        super( context, dbConn, TABLE_NAME );
    }

    public static void createTable( SQLiteDatabase db )
    {
        // IF NOT EXISTS makes repeated calls harmless on an existing table. It also means that
        // column changes made here are not applied to a table that already exists.
        db.execSQL( "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
                KEY_LOCATIONS_TIMESTAMP + " INTEGER PRIMARY KEY , " +
                KEY_LATITUDE + " REAL NOT NULL, " +
                KEY_LONGITUDE + " REAL NOT NULL, " +
                KEY_ACCURACY + " REAL, " +
                KEY_ALL_SAMPLE_POINTS + " TEXT, " +
                KEY_TIME + " TEXT, " +
                KEY_LOCATION_DATE + " TEXT, " +
                KEY_SPEED +" REAL, " +
                KEY_PLACE_NAME + " TEXT, " +
                KEY_PLACE_TYPE + " TEXT," +
                KEY_COLLECT_TYPE +" INTEGER, " +
                KEY_RADIUS + " TEXT, " +
                KEY_COORTYPE + " TEXT, " +
                KEY_STREET + " TEXT, " +
                KEY_ADDRESS + " TEXT, " +
                KEY_OBJECT_ID + " TEXT" + ");" );
    }

    public static void deleteInValidLatLng( SQLiteDatabase db )
    {
        // Compares against this exact double literal with ==, so only rows whose latitude holds
        // precisely that value are removed.
        db.execSQL("delete from location where latitude == 4.94065645841247E-324");
    }

    public static void deleteOldData( Context context )
    {
        Uri uri = SLContentProvider.URI_LOCATION;
        // STRFTIME('%s','now','-45 days') gives Unix seconds for 45 days ago, and *1000 turns them
        // into milliseconds. For example, now = 1,700,000,000 s minus 3,888,000 s gives a cutoff
        // of 1,696,112,000,000, and rows with a smaller time_stamp are deleted.
        String where = KEY_LOCATIONS_TIMESTAMP + " < (STRFTIME('%s','now', '-45 days')*1000)";
        context.getContentResolver().delete( uri, where, null );
    }
}
