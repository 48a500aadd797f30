/*
 * Wraps a learned location cluster as a geofence centred on the cluster's latitude and longitude.
 * It passes the cluster's coordinate type and cluster id to the base wrapper, along with either
 * the default radius or a given one. The public constructors chain to the private ones and then
 * set the geofence id. The log method prints the fence configuration together with the cluster's
 * name, types and nearby place name.
 */
package com.motorola.mya.semantic.geofence.cluster;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeofenceWrapperGeneric;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class ClusterGeoFenceWrapper extends GeofenceWrapperGeneric<LocationClusterModel, ClusterGeoFenceValidator, ClusterGeoFenceTransitionProcessor> {
    /**
     * Default radius used by the constructors that take no radius argument. It is far smaller than
     * the airport default of 1609.
     */
    public static final float Radius = 50;

    private ClusterGeoFenceWrapper(LocationClusterModel locationCluster, Context context) {
        // getLatLng is read twice, so the cluster must have a non-null LatLng. The coordinate type
        // and cluster id are forwarded to the base unchanged.
        super(locationCluster.getLatLng().getLatitude(), locationCluster.getLatLng().getLongitude(),locationCluster.getCoortype(), Radius, locationCluster.getClusterId(), context);
        // The model is assigned only after the base constructor returns, so the base constructor
        // cannot read it.
        this.geofenceModel = locationCluster;
    }

    private ClusterGeoFenceWrapper(LocationClusterModel locationCluster, float radius, Context context) {
        super(locationCluster.getLatLng().getLatitude(), locationCluster.getLatLng().getLongitude(), locationCluster.getCoortype(), radius,locationCluster.getClusterId(), context);
        this.geofenceModel = locationCluster;
    }

    public ClusterGeoFenceWrapper(LocationClusterModel locationCluster, int geofenceId, Context context) {
        this(locationCluster, context);
        // The id is set last, after the chained constructor has filled in the centre, the radius
        // and the model.
        this.geofenceId = geofenceId;
    }

    public ClusterGeoFenceWrapper(LocationClusterModel locationCluster, int geofenceId, float radius, Context context) {
        this(locationCluster, radius, context);
        this.geofenceId = geofenceId;
    }

    @Override
    public void LogGeoFenceConfig() {
        // Combines the stored config values with cluster fields, so the model must be non-null
        // here. Fields the cluster has not yet learned appear as null in the log.
        GeoFenceConfigModel geoFenceConfigModel = getGeoFenceConfigModel();
        LocationClusterModel clusterModel = geofenceModel;

        LogUtil.i(TAG, "UID: " + geoFenceConfigModel.getGeoFenceUID() +
                "\nClusterName: " + clusterModel.getClusterName() +
                "\nClusterTypes: " + clusterModel.getClusterTypes() +
                "\nNearbyName: " + clusterModel.getClusterNearbyPlaceName() +
                "\nLatitude: " + geoFenceConfigModel.getGeofenceLatitude() +
                "\nLongitude: " + geoFenceConfigModel.getGeofenceLongitude() +
                "\nRadius: " + geoFenceConfigModel.getGeoFenceRadius() +
                "\nGeoFenceExpiration: " + geoFenceConfigModel.getGeoFenceExpiration() +
                "\nGeoFenceEnabled: " + geoFenceConfigModel.isGeoFenceActive() +
                "\nGeoFenceTransitionTypes: " + geoFenceConfigModel.getTransitionTypes() +
                "\nGeoFenceBroadCastActions: " + geoFenceConfigModel.getGeoFenceListenerBroadcastActions() +
                "\nGeoFence LoiteringDelay: " + geoFenceConfigModel.getLoiteringDelay() + "\n"
        );
    }
}
