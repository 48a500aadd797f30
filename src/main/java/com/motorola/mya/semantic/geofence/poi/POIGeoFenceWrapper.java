/*
 * Wraps a semantic location as a circular geofence centred on the location's latitude and
 * longitude, with a fixed radius of 200. It keeps the location so that the validator and the
 * transition processor can read its label. The public constructors also set the geofence id, and
 * LogGeoFenceConfig prints the stored configuration together with the label.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeofenceWrapperGeneric;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class POIGeoFenceWrapper
        extends GeofenceWrapperGeneric<SemanticLocationModel, POIGeoFenceValidator, POIGeoFenceTransitionProcessor> {

    /**
     * Passed as the radius by both private constructors, and therefore by every public one.
     */
    public static final float Radius = 200.0f;

    private POIGeoFenceWrapper(SemanticLocationModel geofenceModel, Context context) {
        super(Double.valueOf(geofenceModel.getSLLatitude()), Double.valueOf(geofenceModel.getSLLongitude()), Radius, context);
        this.geofenceModel = geofenceModel;
    }
    private POIGeoFenceWrapper(SemanticLocationModel geofenceModel, float restrictRadius, Context context) {
        super(Double.valueOf(geofenceModel.getSLLatitude()), Double.valueOf(geofenceModel.getSLLongitude()), Radius, context);
        this.geofenceModel = geofenceModel;
    }

    /**
     * Delegates to the private constructor for position and radius, then sets the id under which
     * the geofence is handled.
     */
    public POIGeoFenceWrapper(SemanticLocationModel geofenceModel, int geofenceId, Context context) {
        this(geofenceModel, context);
        this.geofenceId = geofenceId;
    }

    public POIGeoFenceWrapper(SemanticLocationModel geofenceModel, int geofenceId, float restrictRadius, Context context) {
        this(geofenceModel, context);
        this.geofenceId = geofenceId;
    }

    @Override
    public void LogGeoFenceConfig() {
        // The config model supplies the logged geofence values, while the label comes from the
        // wrapped semantic location.
        GeoFenceConfigModel geoFenceConfigModel = getGeoFenceConfigModel();
        SemanticLocationModel geofenceModel = this.geofenceModel;
        String geofenceLabel = geofenceModel.getLabel();
        // Logged at info level as one multi-line message, one field per line.
        LogUtil.i(TAG, "UID: " + geoFenceConfigModel.getGeoFenceUID() +
                "\nLabel: " + geofenceLabel +
                "\nLatitude: " + geoFenceConfigModel.getGeofenceLatitude() +
                "\nLongitude: " + geoFenceConfigModel.getGeofenceLongitude() +
                "\nRadius: " + geoFenceConfigModel.getGeoFenceRadius() +
                "\nGeoFenceExpiration: " + geoFenceConfigModel.getGeoFenceExpiration() +
                "\nGeoFenceEnabled: " + geoFenceConfigModel.isGeoFenceActive() +
                "\nGeoFenceTransitionTypes: " + geoFenceConfigModel.getTransitionTypes() +
                "\nGeoFenceBroadCastActions: " + geoFenceConfigModel.getGeoFenceListenerBroadcastActions() +
                "\nGeoFence LoiteringDelay: " + geoFenceConfigModel.getLoiteringDelay() +
                "\n"
        );
    }

}
