/*
 * Defines the SQLite schema for the geofence_pattern table, whose columns hold geofence and
 * triggering coordinates, triggering time and type, enter, exit and dwell values, date, weekday,
 * comments and a location id. Besides the current full projection it keeps versioned column
 * arrays, some of which contain "''", an SQL empty-string literal that fills a position with empty
 * text instead of naming a column. createTable runs the DDL, and deleteOldData removes aged rows
 * through the content provider rather than through the SQLiteDatabase handle.
 */
package com.motorola.mya.semantic.geofence.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;
import com.motorola.mya.semantic.common.provider.SLContentProvider;

public class GeoFencePatternTable extends TableBase implements BaseColumns {

    // GeoFence Pattern Table
    public static final String TABLE_NAME = "geofence_pattern";
    public static final String COLUMN_GEOFENCE_UID = "geofence_uid";
    public static final String COLUMN_GEOFENCE_ENTER_TIME = "geofence_enter_time";
    public static final String COLUMN_GEOFENCE_EXIT_TIME = "geofence_exit_time";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_WEEKDAY = "weekday";
    public static final String COLUMN_GEOFENCE_LATITUDE = "geofence_latitude";
    public static final String COLUMN_GEOFENCE_LONGITUDE = "geofence_longitude";
    public static final String COLUMN_GEOFENCE_TRIGGERING_LATITUDE = "geofence_triggering_latitude";
    public static final String COLUMN_GEOFENCE_TRIGGERING_LONGITUDE = "geofence_triggering_longitude";
    public static final String COLUMN_GEOFENCE_DWELL_TIME = "geofence_dwell_time";
    public static final String COLUMN_LOCATION_ID = "location_id";
    public static final String COLUMN_COMMENTS = "comments";
    public static final String COLUMN_GEOFENCE_TRIGGERING_TIME = "geofence_triggering_time";
    public static final String COLUMN_GEOFENCE_TRIGGERING_TYPE = "geofence_triggering_type";

    /**
     * Full projection of fifteen entries in exactly the order createTable declares the columns,
     * ending with location_id.
     */
    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LATITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_TIME,
        COLUMN_GEOFENCE_TRIGGERING_TYPE,
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        COLUMN_GEOFENCE_DWELL_TIME,
        COLUMN_DATE,
        COLUMN_WEEKDAY,
        COLUMN_COMMENTS,
        COLUMN_LOCATION_ID,
    };

    /**
     * Eleven entries that line up position by position with
     * GEOFENCE_PATTERN_TABLE_COLUMNS_version4, with empty-string literals where version4 has
     * latitude, longitude, both triggering coordinates and dwell time.
     */
    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS_verison3 = {
        _ID,
        COLUMN_GEOFENCE_UID,
        "''",
        "''",
        "''",
        "''",
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        "''",
        COLUMN_DATE,
        COLUMN_WEEKDAY,
    };

    /**
     * Eleven-column layout that has none of triggering time, triggering type, comments or location
     * id.
     */
    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS_version4 = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LATITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LONGITUDE,
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        COLUMN_GEOFENCE_DWELL_TIME,
        COLUMN_DATE,
        COLUMN_WEEKDAY,
    };

    /**
     * The version4 layout plus one trailing empty-string literal, giving the same twelve positions
     * as version7, which has comments in that last slot.
     */
    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS_version6 = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LATITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LONGITUDE,
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        COLUMN_GEOFENCE_DWELL_TIME,
        COLUMN_DATE,
        COLUMN_WEEKDAY,
        "''",
    };

    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS_version7 = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LATITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LONGITUDE,
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        COLUMN_GEOFENCE_DWELL_TIME,
        COLUMN_DATE,
        COLUMN_WEEKDAY,
        COLUMN_COMMENTS,
    };

    /**
     * Fourteen entries that line up with version10 position by position, with empty-string
     * literals in the two slots where version10 has triggering time and triggering type.
     */
    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS_version9 = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LATITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LONGITUDE,
        "''",
        "''",
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        COLUMN_GEOFENCE_DWELL_TIME,
        COLUMN_DATE,
        COLUMN_WEEKDAY,
        COLUMN_COMMENTS,
    };

    /**
     * Identical to GEOFENCE_PATTERN_TABLE_COLUMNS without the final location_id, so it has
     * fourteen entries.
     */
    public static String [] GEOFENCE_PATTERN_TABLE_COLUMNS_version10 = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LATITUDE,
        COLUMN_GEOFENCE_TRIGGERING_LONGITUDE,
        COLUMN_GEOFENCE_TRIGGERING_TIME,
        COLUMN_GEOFENCE_TRIGGERING_TYPE,
        COLUMN_GEOFENCE_ENTER_TIME,
        COLUMN_GEOFENCE_EXIT_TIME,
        COLUMN_GEOFENCE_DWELL_TIME,
        COLUMN_DATE,
        COLUMN_WEEKDAY,
        COLUMN_COMMENTS,
    };


    public GeoFencePatternTable(Context context, SQLiteDatabase database) {
        super(context, database, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched, so a table created earlier keeps its
        // old columns. Triggering time is INTEGER so deleteOldData can compare it numerically with
        // a millisecond cutoff, while enter, exit and dwell values are TEXT.
        String createGeofencePatternTable = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_GEOFENCE_UID + " INTEGER, "
                + COLUMN_GEOFENCE_LATITUDE + " REAL, "
                + COLUMN_GEOFENCE_LONGITUDE + " REAL, "
                + COLUMN_GEOFENCE_TRIGGERING_LATITUDE + " REAL, "
                + COLUMN_GEOFENCE_TRIGGERING_LONGITUDE + " REAL, "
                + COLUMN_GEOFENCE_TRIGGERING_TIME + " INTEGER, "
                + COLUMN_GEOFENCE_TRIGGERING_TYPE + " INTEGER, "
                + COLUMN_GEOFENCE_ENTER_TIME + " TEXT, "
                + COLUMN_GEOFENCE_EXIT_TIME + " TEXT, "
                + COLUMN_GEOFENCE_DWELL_TIME + " TEXT, "
                + COLUMN_DATE + " TEXT, "
                + COLUMN_WEEKDAY + " INTEGER, "
                + COLUMN_COMMENTS + " TEXT, "
                + COLUMN_LOCATION_ID + " INTEGER "
                + ");";

        db.execSQL(createGeofencePatternTable);
    }

    /**
     * delete the records that are older than 90 days in Geofence Patterns Table.
     * @param context
     */
    public static void deleteOldData(Context context) {
        // STRFTIME('%s','now','-90 days') yields Unix seconds for 90 days before the moment SQLite
        // runs the delete, and multiplying by 1000 turns that into milliseconds, so triggering
        // times must be stored in milliseconds for the comparison to hold. Example: at
        // 1,700,000,000 s the cutoff is (1,700,000,000 − 7,776,000) × 1000 = 1,692,224,000,000 ms.
        // A row whose triggering time is NULL compares as NULL and is kept.
        String selection = COLUMN_GEOFENCE_TRIGGERING_TIME
                + " < (STRFTIME('%s','now', '-90 days')*1000)";
        // The delete goes through the ContentResolver at SLContentProvider.URI_GEOFENCE_PATTERN;
        // the selection arguments are null because the selection has no placeholders.
        context.getContentResolver().delete(SLContentProvider.URI_GEOFENCE_PATTERN, selection,
                null);
    }
}
