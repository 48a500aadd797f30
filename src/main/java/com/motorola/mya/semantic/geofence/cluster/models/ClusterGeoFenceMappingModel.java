/*
 * Represents one row of the cluster-to-geofence mapping with integer ids, held in the generic
 * mapping model's model-id and geofence-id slots. A row can be built from plain ids for inserting
 * or from a provider cursor for reading. toContentValues turns it back into the column values the
 * table expects.
 */
package com.motorola.mya.semantic.geofence.cluster.models;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.motorola.mya.semantic.geofence.cluster.db.ClusterGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class ClusterGeoFenceMappingModel extends GeofenceMappingModelGeneric<Integer> {

    /**
     * The tag comes from the runtime class and is used only by the cursor constructor's error
     * logs.
     */
    private final String TAG = Utils.getTagName(getClass());

    public ClusterGeoFenceMappingModel(int clusterId, int geofenceUId) {
        super(clusterId, geofenceUId);
    }

    /**
     * Both ids start at 0 and each is overwritten only when its column is in the cursor's
     * projection. For example, a cursor that carries cluster_id but not geofence_uid yields a
     * model with geofence id 0 and one logged error. The cursor must already sit on a row.
     */
    public ClusterGeoFenceMappingModel(@NonNull Cursor cursor) {
        super(0, 0);
        final int iClusterId = cursor.getColumnIndex(ClusterGeoFenceMappingTable.COLUMN_CLUSTER_ID);
        if (iClusterId >= 0) {
            super.setModelId(cursor.getInt(iClusterId));
        } else {
            LogUtil.e(TAG, "Column 'cluster_id' not found");
        }
        final int iGeofenceUID = cursor.getColumnIndex(ClusterGeoFenceMappingTable.COLUMN_GEOFENCE_UID);
        if (iGeofenceUID >= 0) {
            super.setGeofenceId(cursor.getInt(iGeofenceUID));
        } else {
            LogUtil.e(TAG, "Column 'geofence_uid' not found");
        }
    }

    /**
     * _ID is left out, so on insert the table's AUTOINCREMENT key assigns it.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ClusterGeoFenceMappingTable.COLUMN_CLUSTER_ID, getModelId());
        contentValues.put(ClusterGeoFenceMappingTable.COLUMN_GEOFENCE_UID, getGeofenceId());
        return contentValues;
    }
}
