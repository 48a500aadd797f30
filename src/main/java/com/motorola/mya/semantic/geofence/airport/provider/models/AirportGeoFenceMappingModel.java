/*
 * Mapping model keyed by an airport IATA string. It is built either from explicit values or from a
 * row of the mapping table, and it converts back to ContentValues for inserting into that table.
 */
package com.motorola.mya.semantic.geofence.airport.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.geofence.airport.provider.db.AirportGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class AirportGeoFenceMappingModel extends GeofenceMappingModelGeneric<String> {

    private final String TAG = Utils.getTagName(getClass());

    /**
     * Instantiate a new Geofence Mapping model.
     *
     * @param modelId model's ID
     * @param geofenceId  ID of corresponding geofence object
     */
    public AirportGeoFenceMappingModel(String modelId, int geofenceId) {
        super(modelId, geofenceId);
    }

    /**
     * Instantiate a Geofence Mapping model from a cursor.
     *
     * @param cursor the cursor
     */
    public AirportGeoFenceMappingModel(Cursor cursor) {
        // The placeholder values "UNKNOWN" and 0 remain whenever the cursor lacks the matching
        // column, and only an error log records that.
        super("UNKNOWN", 0);
        // Columns are looked up by name, so the projection order does not matter. A negative index
        // means the column is absent.
        int getModelId = cursor.getColumnIndex(AirportGeoFenceMappingTable.COLUMN_IATA);

        if (getModelId >= 0) {
            // Reads from the cursor's current position, so the caller must already have moved the
            // cursor onto a row.
            super.setModelId(cursor.getString(getModelId));
        } else {
            LogUtil.e(TAG, "Column '" + AirportGeoFenceMappingTable.COLUMN_IATA + "' not found");
        }

        int getGeofenceId = cursor.getColumnIndex(AirportGeoFenceMappingTable.COLUMN_GEOFENCE_UID);
        if (getGeofenceId >= 0) {
            super.setGeofenceId(cursor.getInt(getGeofenceId));
        } else {
            LogUtil.e(TAG, "Column '" + AirportGeoFenceMappingTable.COLUMN_GEOFENCE_UID + "' not found");
        }
    }

    @Override
    public ContentValues toContentValues() {
        // Writes only the IATA and geofence UID columns. _ID is left out so the autoincrement key
        // is assigned on insert.
        ContentValues values = new ContentValues();

        values.put(AirportGeoFenceMappingTable.COLUMN_IATA, getModelId());
        values.put(AirportGeoFenceMappingTable.COLUMN_GEOFENCE_UID, getGeofenceId());

        return values;
    }
}
