/*
 * Provides one shared data-access object for the cluster-to-geofence mapping table. All query and
 * write logic sits in the generic geofence mapping base class. This subclass only points that
 * logic at the cluster mapping content URI and at this table's columns, with cluster_id as the
 * model key and geofence_uid as the geofence key.
 */
package com.motorola.mya.semantic.geofence.cluster.dao;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.cluster.db.ClusterGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.cluster.models.ClusterGeoFenceMappingModel;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingDAOImplGeneric;

public class ClusterGeoFenceMappingDAOImpl extends GeofenceMappingDAOImplGeneric<ClusterGeoFenceMappingModel> {

    @SuppressLint("StaticFieldLeak")
    private static ClusterGeoFenceMappingDAOImpl mInstance;

    /**
     * These four fields must be set before any inherited query runs, because the generic base
     * builds its URIs, projections and selections from them.
     */
    private ClusterGeoFenceMappingDAOImpl(Context context) {
        super(context);
        mUri = SLContentProvider.URI_GEOFENCE_CLUSTER_MAPPING;
        mAllColumnNames = ClusterGeoFenceMappingTable.GEOFENCE_CLUSTER_MAPPING_TABLE_COLUMNS;
        mModelIdColumnName = ClusterGeoFenceMappingTable.COLUMN_CLUSTER_ID;
        mGeofenceIdColumnName = ClusterGeoFenceMappingTable.COLUMN_GEOFENCE_UID;
    }

    /**
     * Lazily creates the instance without locking. It keeps the application context, so the static
     * field never pins a shorter-lived context.
     */
    public static ClusterGeoFenceMappingDAOImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ClusterGeoFenceMappingDAOImpl(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Only clears the static reference: the next getInstance builds a fresh object, while callers
     * that already hold the old one can keep using it.
     */
    public void cleanup() {
        mInstance = null;
    }

}
