/*
 * Configures the generic geofence-mapping DAO for the current-place mapping table. It sets the
 * content-provider URI, the column list and the two key columns that the generic base queries by.
 * A lazily created static instance lets callers share one DAO.
 */
package com.motorola.mya.semantic.geofence.currentplace.dao;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingDAOImplGeneric;
import com.motorola.mya.semantic.geofence.currentplace.db.CurrentplaceGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.currentplace.models.CurrentplaceGeoFenceMappingModel;

public class CurrentplaceGeoFenceMappingDAOImpl extends GeofenceMappingDAOImplGeneric<CurrentplaceGeoFenceMappingModel> {

    @SuppressLint("StaticFieldLeak")
    private static CurrentplaceGeoFenceMappingDAOImpl mInstance;

    public static CurrentplaceGeoFenceMappingDAOImpl getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context rather than the caller's context, so the static
            // instance does not hold a shorter-lived context.
            mInstance = new CurrentplaceGeoFenceMappingDAOImpl(context.getApplicationContext());
        }
        return mInstance;
    }

    public CurrentplaceGeoFenceMappingDAOImpl(Context context) {
        super(context);
        mUri = SLContentProvider.URI_GEOFENCE_CURRENTPLACE_MAPPING;
        mAllColumnNames = CurrentplaceGeoFenceMappingTable.GEOFENCE_CURRENT_MAPPING_TABLE_COLUMNS;
        // The cluster id acts as the model id, so model-keyed lookups in the generic base query
        // cluster_id.
        mModelIdColumnName = CurrentplaceGeoFenceMappingTable.COLUMN_CLUSTER_ID;
        mGeofenceIdColumnName = CurrentplaceGeoFenceMappingTable.COLUMN_GEOFENCE_UID;
    }

    /**
     * Clears only the static reference, so the next getInstance call builds a fresh instance.
     */
    public void cleanup() {
        mInstance = null;
    }
}
