/*
 * Singleton manager for geofences around learned location clusters, built on the generic geofence
 * manager with the cluster mapping DAO. Adding a mapping stores the cluster id against the
 * geofence id. getModel goes the other way, from a geofence id through its mapping to the stored
 * cluster. cleanup resets both the DAO singleton and this one.
 */
package com.motorola.mya.semantic.geofence.cluster;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.geofence.cluster.dao.ClusterGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.cluster.models.ClusterGeoFenceMappingModel;
import com.motorola.mya.semantic.geofence.core.GeofenceManagerGeneric;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;

public class ClusterGeoFenceManager extends GeofenceManagerGeneric<LocationClusterModel, ClusterGeoFenceWrapper, ClusterGeoFenceMappingModel> {
    @SuppressLint("StaticFieldLeak")
    private static ClusterGeoFenceManager mInstance;

    private ClusterGeoFenceManager(Context context) {
        super(context);
        // Fills in the base class's mapping DAO after the base constructor has run.
        mGeofenceMappingDAOImpl =  ClusterGeoFenceMappingDAOImpl.getInstance(context);
    }

    public static ClusterGeoFenceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ClusterGeoFenceManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void cleanup() {
        // Resets the DAO before the manager, so the next getInstance call creates a fresh manager
        // that also fetches a fresh DAO.
        ClusterGeoFenceMappingDAOImpl.getInstance(mContext).cleanup();
        mInstance = null;
    }

    @Override
    public void addGeofenceMapping(LocationClusterModel geofenceModel, int geofenceID) {
        ClusterGeoFenceMappingModel mapping = new ClusterGeoFenceMappingModel(geofenceModel.getClusterId(), geofenceID);
        mGeofenceMappingDAOImpl.addGeofenceMapping(mapping);
    }

    @Override
    public LocationClusterModel getModel(int geofenceID) {
        LocationClusterModel clusterModel = null;
        // Uses the raw generic type and casts the model id to int, so the mapping must hold an
        // integer cluster id. For example, a mapping of cluster 7 to geofence 12 makes
        // getModel(12) load cluster 7.
        GeofenceMappingModelGeneric generic = mGeofenceMappingDAOImpl.getGeofenceMappingByGeofenceId(geofenceID);
        if (generic != null) {
            int clusterID = (int) generic.getModelId();
            clusterModel = LocationClusterDAOImpl.getInstance(mContext).getLocationCluster(clusterID);
        }
        // Null when no mapping exists for the geofence id or when the cluster lookup finds
        // nothing.
        return clusterModel;
    }

    @Override
    public void addGeofence(LocationClusterModel geofenceModel, float radius) {
        // Both addGeofence overrides only delegate to the generic manager.
        super.addGeofence(geofenceModel, radius);
    }

    @Override
    public void addGeofence(LocationClusterModel geofenceModel) {
        super.addGeofence(geofenceModel);
    }

}
