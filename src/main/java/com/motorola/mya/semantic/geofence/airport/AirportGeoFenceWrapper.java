/*
 * Builds a geofence centred on an airport record's latitude and longitude, using either the
 * default radius or a given one, and logs the fence configuration. The two private constructors
 * set the centre, the radius and the model. The public constructors chain to them and then store
 * the geofence id, so every wrapper built from outside carries both an airport and an id.
 */
package com.motorola.mya.semantic.geofence.airport;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeofenceWrapperGeneric;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class AirportGeoFenceWrapper extends GeofenceWrapperGeneric<AirportDatabase.AirportModel, AirportGeoFenceValidator, AirportGeoFenceTransitionProcessor> {
    /**
     * Default fence radius, used by the constructors that take no radius argument.
     */
    public static final float Radius = 1609; //1 mile

    private AirportGeoFenceWrapper(AirportDatabase.AirportModel airport, Context context) {
        super(airport.latitude, airport.longitude, Radius, context);
        // The model is assigned only after the base constructor returns, so the base constructor
        // cannot read it.
        this.geofenceModel = airport;
    }

    private AirportGeoFenceWrapper(AirportDatabase.AirportModel airport, float radius, Context context) {
        super(airport.latitude, airport.longitude, radius, context);
        this.geofenceModel = airport;
    }

    public AirportGeoFenceWrapper(AirportDatabase.AirportModel airport, int geofenceId, Context context) {
        this(airport, context);
        // The id is set after the chained constructor finishes, overriding anything the base left
        // in the field.
        this.geofenceId = geofenceId;
    }

    public AirportGeoFenceWrapper(AirportDatabase.AirportModel airport, int geofenceId, float radius, Context context) {
        this(airport, radius, context);
        this.geofenceId = geofenceId;
    }

    @Override
    public void LogGeoFenceConfig() {
        // Combines the stored config values with the airport name from the model, so the model
        // must be non-null when this is called.
        GeoFenceConfigModel geoFenceConfigModel = getGeoFenceConfigModel();
        AirportDatabase.AirportModel airport = geofenceModel;

        LogUtil.i(TAG, "UID: " + geoFenceConfigModel.getGeoFenceUID() +
                "\nAirport: " + airport.name +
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
