/*
 * Holds one link between a POI id and a geofence id, built either from two ints or from one
 * database cursor row, and turned back into ContentValues for writing. The cursor constructor
 * reads the "poi_id" and "geofence_uid" columns, and toContentValues writes the same two keys, so
 * a row read here can be written back unchanged.
 */
package com.motorola.mya.semantic.geofence.poi.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Maps a POI to a geofence.
 */
public class POIGeoFenceMappingModel extends GeofenceMappingModelGeneric<Integer> {

    private final String TAG = Utils.getTagName(getClass());
    public POIGeoFenceMappingModel(int poiId, int geofenceId) {
        super(poiId, geofenceId);
    }

    public POIGeoFenceMappingModel(final Cursor cursor) {
        // Both ids start at 0, so a missing column leaves that id at 0 and only logs an error; the
        // constructor does not throw.
        super(0, 0);
        int index = cursor.getColumnIndex("poi_id");
        if (index >= 0) {
            int id = cursor.getInt(index);
            super.setModelId(id);
        } else {
            LogUtil.e(TAG, "Column 'poi_id' not found");
        }

        index = cursor.getColumnIndex("geofence_uid");
        if (index >= 0) {
            int id = cursor.getInt(index);
            super.setGeofenceId(id);
        } else {
            LogUtil.e(TAG, "Column 'geofence_uid' not found");
        }
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("poi_id", super.getModelId());
        cv.put("geofence_uid", getGeofenceId());
        return cv;
   }

}
