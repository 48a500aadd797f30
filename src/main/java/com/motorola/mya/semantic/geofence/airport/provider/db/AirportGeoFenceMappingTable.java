/*
 * Defines the SQLite table that links IATA codes to geofence UIDs, its column projection, and the
 * statement that creates it.
 */
package com.motorola.mya.semantic.geofence.airport.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class AirportGeoFenceMappingTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "geofence_airport_mapping";
    public static final String COLUMN_IATA = "iata";
    public static final String COLUMN_GEOFENCE_UID = "geofence_uid";

    /**
     * Projection listing every column, in the order the mapping DAO requests them.
     */
    public static String[] AIRPORT_GEOFENCE_MAPPING_TABLE_COLUMNS = {_ID, COLUMN_IATA, COLUMN_GEOFENCE_UID};

    public AirportGeoFenceMappingTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    /**
     * IF NOT EXISTS lets createTable run more than once without error. The IATA and geofence UID
     * columns have no unique or non-null constraint, so duplicate or missing values are stored as
     * given.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
                    _ID + " INTEGER PRIMARY KEY " + "AUTOINCREMENT, " +
                    COLUMN_IATA + " TEXT, " +
                    COLUMN_GEOFENCE_UID + " INTEGER " +
                    ");";

    /**
     * Runs the create statement directly on the database handle the caller passes in.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }
}
