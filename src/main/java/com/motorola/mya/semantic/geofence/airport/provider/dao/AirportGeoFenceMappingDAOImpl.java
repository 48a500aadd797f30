/*
 * Singleton DAO for airport-to-geofence mappings that reuses the generic mapping DAO. It
 * configures the base with the airport mapping content URI, the table's column list, and the
 * columns that hold the IATA code and the geofence id.
 */
package com.motorola.mya.semantic.geofence.airport.provider.dao;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.airport.provider.db.AirportGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.airport.provider.models.AirportGeoFenceMappingModel;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingDAOImplGeneric;

public class AirportGeoFenceMappingDAOImpl extends GeofenceMappingDAOImplGeneric<AirportGeoFenceMappingModel> {
    @SuppressLint("StaticFieldLeak")
    private static AirportGeoFenceMappingDAOImpl mInstance;

    private AirportGeoFenceMappingDAOImpl(Context context) {
        super(context);
        // These four fields tell the generic DAO where to read and write and which columns to use.
        // The IATA column serves as the model id.
        this.mUri = SLContentProvider.URI_GEOFENCE_AIRPORT_MAPPING;
        this.mAllColumnNames = AirportGeoFenceMappingTable.AIRPORT_GEOFENCE_MAPPING_TABLE_COLUMNS;
        this.mModelIdColumnName = AirportGeoFenceMappingTable.COLUMN_IATA;
        this.mGeofenceIdColumnName = AirportGeoFenceMappingTable.COLUMN_GEOFENCE_UID;
    }


    public static AirportGeoFenceMappingDAOImpl getInstance(Context context) {

        // Lazy creation with no locking. The application context of the first caller is the one
        // that is kept.
        if (mInstance == null) {
            mInstance = new AirportGeoFenceMappingDAOImpl(context.getApplicationContext());
        }
        return mInstance;
    }

    public void cleanup() {
        // Only drops the static reference, so the next getInstance call builds a new DAO.
        mInstance = null;
    }
}
