/*
 * Represents one cluster-to-geofence row. The row is built either from two ids or from a cursor
 * positioned on a mapping row, and is turned back into ContentValues for inserts. Both ids are
 * held in the generic mapping model and read through its accessors.
 */
package com.motorola.mya.semantic.geofence.currentplace.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.geofence.currentplace.db.CurrentplaceGeoFenceMappingTable;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class CurrentplaceGeoFenceMappingModel extends GeofenceMappingModelGeneric<Integer> {

    private final String TAG = Utils.getTagName(this.getClass());

    public CurrentplaceGeoFenceMappingModel(int clusterId, int geofenceId) {
        super(clusterId, geofenceId);
    }

    public CurrentplaceGeoFenceMappingModel(Cursor cursor) {
        // Starts both ids at zero, so a column missing from the cursor leaves that id at 0.
        super(0, 0);

        int clusterIdColumnIndex = cursor.getColumnIndex(CurrentplaceGeoFenceMappingTable.COLUMN_CLUSTER_ID);

        // getColumnIndex returns -1 when the cursor's projection lacks the column. In that case
        // the cluster id stays 0 and only an error is logged, so a bad projection yields a row
        // with zero ids rather than an exception.
        if (clusterIdColumnIndex >= 0) {
            super.setModelId(cursor.getInt(clusterIdColumnIndex));
        } else {
            LogUtil.e(TAG, "Column '" + CurrentplaceGeoFenceMappingTable.COLUMN_CLUSTER_ID + "' not found");
        }

        int geofenceIdColumnIndex = cursor.getColumnIndex(CurrentplaceGeoFenceMappingTable.COLUMN_GEOFENCE_UID);

        if (geofenceIdColumnIndex >= 0) {
            super.setGeofenceId(cursor.getInt(geofenceIdColumnIndex));
        } else {
            LogUtil.e(TAG, "Column '" + CurrentplaceGeoFenceMappingTable.COLUMN_GEOFENCE_UID + "' not found");
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        // The _ID column is not put here, so on insert the database assigns it through
        // AUTOINCREMENT.
        cv.put(CurrentplaceGeoFenceMappingTable.COLUMN_CLUSTER_ID, getModelId());
        cv.put(CurrentplaceGeoFenceMappingTable.COLUMN_GEOFENCE_UID, getGeofenceId());

        return cv;
    }
}
