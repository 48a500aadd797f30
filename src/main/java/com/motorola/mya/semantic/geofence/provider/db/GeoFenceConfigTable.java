/*
 * Defines the SQLite schema for the geofence_config table: one column-name constant per column, a
 * projection array listing every column in the same order as the CREATE statement, and a static
 * createTable that runs the DDL. The constructor passes the context, database and TABLE_NAME to
 * TableBase. GeoFenceConfigModel reads and writes rows of this table using the same column
 * constants, so a renamed constant changes both the schema and the model's mapping.
 */
package com.motorola.mya.semantic.geofence.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class GeoFenceConfigTable extends TableBase implements BaseColumns {

    // GeoFence Config Table
    public static final String TABLE_NAME = "geofence_config";
    public static final String COLUMN_GEOFENCE_UID = "geofence_uid";
    public static final String COLUMN_GEOFENCE_LATITUDE = "geofence_latitude";
    public static final String COLUMN_GEOFENCE_LONGITUDE = "geofence_longitude";
    public static final String COLUMN_GEOFENCE_RADIUS = "geofence_radius";
    public static final String COLUMN_GEOFENCE_TRANSITION_TYPES = "geofence_transition_types";
    public static final String COLUMN_GEOFENCE_EXPIRATION = "geofence_expiration";
    public static final String COLUMN_GEOFENCE_LOITERING_DELAY = "geofence_loitering_delay";
    public static final String COLUMN_GEOFENCE_ACTIVE_STATUS = "geofence_active_status";
    public static final String COLUMN_GEOFENCE_NOTIFICATION_RESPONSIVENESS = "geofence_notification_responsiveness";
    /**
     * Holds a single TEXT value that GeoFenceConfigModel writes from its broadcast-actions string;
     * the model's Hashtable form of the same actions is not stored here.
     */
    public static final String COLUMN_GEOFENCE_TRANSITION_LISTENERS_BROADCAST_ACTIONS = "geofence_transition_listeners_broadcast_actions";
    public static final String COLUMN_LOCATION_ID = "location_id";


    /**
     * Projection of all twelve columns in exactly the order createTable declares them, starting
     * with the _ID key from BaseColumns.
     */
    public static String [] GEOFENCE_CONFIG_TABLE_COLUMNS = {
        _ID,
        COLUMN_GEOFENCE_UID,
        COLUMN_GEOFENCE_LATITUDE,
        COLUMN_GEOFENCE_LONGITUDE,
        COLUMN_GEOFENCE_RADIUS,
        COLUMN_GEOFENCE_TRANSITION_TYPES,
        COLUMN_GEOFENCE_EXPIRATION,
        COLUMN_GEOFENCE_LOITERING_DELAY,
        COLUMN_GEOFENCE_ACTIVE_STATUS,
        COLUMN_GEOFENCE_NOTIFICATION_RESPONSIVENESS,
        COLUMN_GEOFENCE_TRANSITION_LISTENERS_BROADCAST_ACTIONS,
        COLUMN_LOCATION_ID,
    };

    public GeoFenceConfigTable(Context context, SQLiteDatabase database) {
        super(context, database, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes the call do nothing when the table already exists, so columns added
        // to this statement never reach a table created earlier. Expiration and loitering delay
        // are TEXT because GeoFenceConfigModel writes them as decimal strings and parses them back
        // with Long.valueOf.
        String createGeofencePatternTable = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_GEOFENCE_UID + " INTEGER, "
                + COLUMN_GEOFENCE_LATITUDE + " REAL, "
                + COLUMN_GEOFENCE_LONGITUDE + " REAL, "
                + COLUMN_GEOFENCE_RADIUS + " REAL, "
                + COLUMN_GEOFENCE_TRANSITION_TYPES + " INTEGER, "
                + COLUMN_GEOFENCE_EXPIRATION + " TEXT, "
                + COLUMN_GEOFENCE_LOITERING_DELAY + " TEXT, "
                + COLUMN_GEOFENCE_ACTIVE_STATUS + " INTEGER, "
                + COLUMN_GEOFENCE_NOTIFICATION_RESPONSIVENESS + " INTEGER, "
                + COLUMN_GEOFENCE_TRANSITION_LISTENERS_BROADCAST_ACTIONS + " TEXT,"
                + COLUMN_LOCATION_ID + " INTEGER "
                + ");";

        db.execSQL(createGeofencePatternTable);
    }

}
