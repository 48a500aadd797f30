/*
 * Defines the SQLite table that links cluster ids to geofence uids, along with the column names
 * and projection shared by the mapping model and its data-access object. createTable must run
 * against the database before any provider query reaches this table.
 */
package com.motorola.mya.semantic.geofence.cluster.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class ClusterGeoFenceMappingTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "geofence_cluster_mapping";
    public static final String COLUMN_CLUSTER_ID = "cluster_id";

    public static final String COLUMN_GEOFENCE_UID = "geofence_uid";

    /**
     * Full projection in row order (_ID, cluster id, geofence uid), handed to the data-access
     * object as its column list.
     */
    public static String []GEOFENCE_CLUSTER_MAPPING_TABLE_COLUMNS = new String[] {_ID, COLUMN_CLUSTER_ID, COLUMN_GEOFENCE_UID };

    public ClusterGeoFenceMappingTable( Context context, SQLiteDatabase db ) {
        super(context, db, TABLE_NAME );
    }

    /**
     * Because of IF NOT EXISTS, a repeated call is a no-op. No unique constraint exists on the
     * pair, so the same cluster and geofence can be linked in more than one row.
     */
    public static void createTable(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("( ");
        sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(COLUMN_CLUSTER_ID).append(" INTEGER, ");
        sb.append(COLUMN_GEOFENCE_UID).append(" INTEGER );");

        database.execSQL(sb.toString());
    }
}
