/*
 * Defines the SQLite table that stores cluster-to-geofence mappings. It holds the table name, the
 * column names and the statement that creates the table, and passes the table name and a given
 * database to the base class.
 */
package com.motorola.mya.semantic.geofence.currentplace.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class CurrentplaceGeoFenceMappingTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "geofence_currentplace_mapping";
    public static final String COLUMN_CLUSTER_ID = "cluster_id";
    public static final String COLUMN_GEOFENCE_UID = "geofence_uid";

    /**
     * The current-place DAO assigns this array as its full column list, so the array must stay in
     * step with createTable.
     */
    public static String[] GEOFENCE_CURRENT_MAPPING_TABLE_COLUMNS =  {_ID, COLUMN_CLUSTER_ID, COLUMN_GEOFENCE_UID};

    public CurrentplaceGeoFenceMappingTable(Context context, SQLiteDatabase geofenceMappingTableDBInstance) {
        super(context, geofenceMappingTableDBInstance, TABLE_NAME);
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless. The id auto-increments, and neither mapping
     * column has a uniqueness constraint, so the same pair can be stored twice.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + "( " +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_CLUSTER_ID + " INTEGER, " +
                COLUMN_GEOFENCE_UID + " INTEGER" +
                " );");
    }
}
