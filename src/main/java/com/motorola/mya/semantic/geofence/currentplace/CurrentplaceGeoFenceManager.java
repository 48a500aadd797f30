/*
 * Manages geofences for learned location clusters and keeps one process-wide instance built on the
 * application context. Each geofence id is linked to a cluster id through the current-place
 * mapping DAO. getModel reverses that link to load the cluster from LocationClusterDAOImpl.
 * cleanup releases the DAO's state and drops the instance, so the next getInstance call builds a
 * fresh manager.
 */
package com.motorola.mya.semantic.geofence.currentplace;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeofenceManagerGeneric;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.currentplace.models.CurrentplaceGeoFenceMappingModel;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;

public class CurrentplaceGeoFenceManager extends GeofenceManagerGeneric<LocationClusterModel,
        CurrentplaceGeoFenceWrapper, CurrentplaceGeoFenceMappingModel>{
    /**
     * The stored manager is built from the application context in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static CurrentplaceGeoFenceManager mInstance = null;

    @Override
    public void addGeofenceMapping(LocationClusterModel geofenceModel, int geofenceId) {
        CurrentplaceGeoFenceMappingModel mappingModel = new CurrentplaceGeoFenceMappingModel(
                geofenceModel.getClusterId(), geofenceId);
        mGeofenceMappingDAOImpl.addGeofenceMapping(mappingModel);
    }

    @Override
    public LocationClusterModel getModel(int uid) {
        // Returns null when no mapping row exists for the geofence id; otherwise the stored model
        // id is the cluster id, unboxed as an Integer.
        GeofenceMappingModelGeneric mappingModel = mGeofenceMappingDAOImpl.getGeofenceMappingByGeofenceId(uid);
        if (mappingModel == null)
            return null;
        LocationClusterModel geoFenceModel = LocationClusterDAOImpl.getInstance(mContext).getLocationCluster((Integer) mappingModel.getModelId());
        return geoFenceModel;
    }

    @Override
    public void addGeofence(LocationClusterModel geoFenceModel){
        super.addGeofence(geoFenceModel);
    }

    @Override
    public void addGeofence(LocationClusterModel geoFenceModel, float radius){
        super.addGeofence(geoFenceModel,radius);
    }

    private CurrentplaceGeoFenceManager(Context context) {
        super(context);
        // Sets the mapping DAO that addGeofenceMapping and getModel use to the current-place
        // singleton.
        mGeofenceMappingDAOImpl = CurrentplaceGeoFenceMappingDAOImpl.getInstance(context);
    }

    public static CurrentplaceGeoFenceManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new CurrentplaceGeoFenceManager(context.getApplicationContext());
        return mInstance;
    }

    public void cleanup() {
        CurrentplaceGeoFenceMappingDAOImpl.getInstance(mContext).cleanup();
        mInstance = null;
    }

}
