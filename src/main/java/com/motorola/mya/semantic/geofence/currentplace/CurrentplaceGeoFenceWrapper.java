/*
 * Geofence wrapper for one learned location cluster, centred on the cluster's coordinates and
 * coordinate type. Its type arguments make GeofenceWrapperGeneric build a
 * CurrentplaceGeoFenceValidator and a CurrentplaceGeoFenceTransitionProcessor. The cluster is kept
 * in geofenceModel for the processor to read. The public constructors take an explicit fence UID,
 * which replaces the cluster id first passed up as the geofence id.
 */
package com.motorola.mya.semantic.geofence.currentplace;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeofenceWrapperGeneric;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class CurrentplaceGeoFenceWrapper extends GeofenceWrapperGeneric<LocationClusterModel,
        CurrentplaceGeoFenceValidator, CurrentplaceGeoFenceTransitionProcessor> {
    /**
     * Fixed radius for the constructor that takes no radius; the public constructors use the
     * cluster's radius or the caller's.
     */
    public static final float Radius = 100;

    private CurrentplaceGeoFenceWrapper(LocationClusterModel model, Context context) {
        super(model.getLatLng().getLatitude(), model.getLatLng().getLongitude(),
                model.getCoortype(), Radius, model.getClusterId(), context);
        // Assigned only after super returns, so the model is not yet set while the base
        // constructors run.
        geofenceModel = model;
    }

    private CurrentplaceGeoFenceWrapper(LocationClusterModel model, float radius, Context context) {
        super(model.getLatLng().getLatitude(), model.getLatLng().getLongitude(),
                model.getCoortype(), radius, model.getClusterId(), context);
        geofenceModel = model;
    }

    public CurrentplaceGeoFenceWrapper(LocationClusterModel model, int fenceUID, Context context) {
        this(model, (float) model.getClusterRadius(), context);// uses the cluster's own radius
        // Overwrites the geofence id that was set from the cluster id, so the fence is identified
        // by fenceUID.
        this.geofenceId = fenceUID;
    }

    public CurrentplaceGeoFenceWrapper(LocationClusterModel model, int fenceUID, float radius, Context context) {
        this(model, radius, context);
        this.geofenceId = fenceUID;
    }

    @Override
    public void LogGeoFenceConfig() {
        // Logs the cluster's name, types and nearby place name together with the registered fence
        // settings at info level.
        GeoFenceConfigModel configModel = getGeoFenceConfigModel();
        LocationClusterModel ClusterModel = geofenceModel;
        LogUtil.i(TAG, "UID: " + configModel.getGeoFenceUID() + "\n"
                + "ClusterName: " + ClusterModel.getClusterName() + "\n"
                + "ClusterTypes: " + ClusterModel.getClusterTypes() + "\n"
                + "NearbyName: " + ClusterModel.getClusterNearbyPlaceName() + "\n"
                + "Latitude: " + configModel.getGeofenceLatitude() + "\n"
                + "Longitude: " + configModel.getGeofenceLongitude() + "\n"
                + "Radius: " + configModel.getGeoFenceRadius() + "\n"
                + "GeoFenceExpiration: " + configModel.getGeoFenceExpiration() + "\n"
                + "GeoFenceEnabled: " + configModel.isGeoFenceActive() + "\n"
                + "GeoFenceTransitionTypes: " + configModel.getTransitionTypes() + "\n"
                + "GeoFenceBroadCastActions: " + configModel.getGeoFenceListenerBroadcastActions() + "\n"
                + "GeoFence LoiteringDelay: " + configModel.getLoiteringDelay() + "\n");
    }
}
