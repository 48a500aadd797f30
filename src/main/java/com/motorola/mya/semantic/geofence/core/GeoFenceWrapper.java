/*
 * Holds one geofence's definition (ids, centre, radius, transition mask, duration, loitering
 * delay, responsiveness) and converts it both into a Play services Geofence and into a
 * GeoFenceConfigModel for storage. Coordinates may arrive as WGS-84 or BD-09LL; the latter are
 * converted through GCJ-02 so the stored centre is WGS-84. The validator and transition processor
 * fields are not assigned in this class, so they must be set before isValidateGeoFence or
 * processTriggeringGeofences is called; subclasses also supply LogGeoFenceConfig.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.Geofence;

import com.motorola.mya.semantic.geofence.GeofenceConfig;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.utils.CoordinateTransformUtil;
import com.motorola.mya.semantic.utils.Utils;

public abstract class GeoFenceWrapper {

    protected final String TAG = Utils.getTagName(getClass());

    public static final String LOCATION_COORTYPE_WGS = "wgs84";
    public static final String LOCATION_COORTYPE_BD09 = "bd09";
    public static final String LOCATION_COORTYPE_GCJ = "gcj02";
    public static final String LOCATION_COORTYPE_BD0911 = "bd09ll";

    public int geofenceId;
    public int locationId;

    public double latitude;
    public double longitude;
    public float radius;
    /**
     * The default for the constructor that takes raw coordinates with no coordinate type.
     */
    public String coorType = "wgs84";
    public int transitionTypes = GeofenceConfig.transitionTypes;
    public long durationMillis = GeofenceConfig.durationMillis;
    public int loiteringDelayMs = 300000;     // 5min
    public int notificationResponsivenessMs = 0;

    protected GeoFenceTransitionProcessor geoFenceTransitionProcessor;

    protected Context context;

    protected GeoFenceValidator geoFenceValidator;

    public GeoFenceWrapper(double lat, double lng, float radius, Context context) {
        this.latitude = lat;
        this.longitude = lng;
        this.radius = radius;
        this.context = context;
    }

    /**
     * Only "wgs84" and "bd09ll" set any field; any other type, such as "bd09" or "gcj02", leaves
     * the centre and radius at zero, the context null and coorType at "wgs84".
     */
    public GeoFenceWrapper(double lat, double lng, String coorType, float radius, Context context) {
        if (coorType.equals(LOCATION_COORTYPE_WGS)) {
            this.coorType = coorType;
            this.latitude = lat;
            this.longitude = lng;
            this.radius = radius;
            this.context = context;
        } else if (coorType.equals(LOCATION_COORTYPE_BD0911)) {
            double[] gcj02 = CoordinateTransformUtil.converterBD09LLToGCJ02(lat, lng);
            // The WGS-84 result is read with longitude at index 0 and latitude at index 1;
            // coorType keeps "bd09ll" even though the stored centre is now WGS-84.
            double[] wgs84 = CoordinateTransformUtil.gcj02towgs84(gcj02[1], gcj02[0]);
            this.coorType = coorType;
            this.latitude = wgs84[1];
            this.longitude = wgs84[0];
            this.radius = radius;
            this.context = context;
        }
    }

    /**
     * Same conversion as the constructor above; the location id is set for every coordinate type,
     * including unmatched ones.
     */
    public GeoFenceWrapper(double lat, double lng, String coorType, float radius, int locationId, Context context) {
        if (coorType.equals(LOCATION_COORTYPE_WGS)) {
            this.coorType = coorType;
            this.latitude = lat;
            this.longitude = lng;
            this.radius = radius;
            this.context = context;
        } else if (coorType.equals(LOCATION_COORTYPE_BD0911)) {
            double[] gcj02 = CoordinateTransformUtil.converterBD09LLToGCJ02(lat, lng);
            double[] wgs84 = CoordinateTransformUtil.gcj02towgs84(gcj02[1], gcj02[0]);
            this.coorType = coorType;
            this.latitude = wgs84[1];
            this.longitude = wgs84[0];
            this.radius = radius;
            this.context = context;
        }
        this.locationId = locationId;
    }

    /**
     * Copies every stored setting from the model, while coorType stays at its "wgs84" default.
     */
    public GeoFenceWrapper(GeoFenceConfigModel geoFenceConfigModel, Context context) {
        setGeoFenceConfigModel(geoFenceConfigModel);
        this.context = context;
    }

    private void setGeoFenceConfigModel(GeoFenceConfigModel geoFenceConfigModel) {
        // The stored UID is a string; parseInt turns "42" into 42 and throws NumberFormatException
        // for non-numeric text.
        this.geofenceId = Integer.parseInt(geoFenceConfigModel.getGeoFenceUID());

        this.latitude = geoFenceConfigModel.getGeofenceLatitude();
        this.longitude = geoFenceConfigModel.getGeofenceLongitude();
        this.radius = geoFenceConfigModel.getGeoFenceRadius();

        this.transitionTypes = geoFenceConfigModel.getTransitionTypes();
        this.durationMillis = geoFenceConfigModel.getGeoFenceExpiration();
        this.loiteringDelayMs = geoFenceConfigModel.getLoiteringDelay();
        this.notificationResponsivenessMs = geoFenceConfigModel.getNotificationResponsivenessMs();
        this.locationId = geoFenceConfigModel.getLocationId();
    }

    public Geofence getGeoFence () {

        Geofence.Builder builder = new Geofence.Builder();

        // String.valueOf never returns null for an int, so the check passes for every id; id 42
        // becomes request id "42".
        String geofenceUID = String.valueOf(geofenceId);
        Preconditions.checkNotNull(geofenceUID, "Request ID can't be set to null");
        builder.setRequestId(geofenceUID);

        builder.setCircularRegion(latitude, longitude, radius);
        long geofenceExpiration = durationMillis;
        // A negative duration never expires; otherwise the builder sets the deadline to
        // elapsedRealtime plus the duration.
        if (geofenceExpiration < 0L) {
            builder.setExpirationDuration(Geofence.NEVER_EXPIRE);
        } else {
            builder.setExpirationDuration(geofenceExpiration);
        }
        // For the coordinate constructors these keep their field defaults: the GeofenceConfig
        // transition mask, a 300000 ms loitering delay and 0 ms responsiveness.
        builder.setTransitionTypes(transitionTypes);
        builder.setLoiteringDelay(loiteringDelayMs);
        builder.setNotificationResponsiveness(notificationResponsivenessMs);
        return builder.build();
    }

    public abstract void LogGeoFenceConfig();

    /**
     * Builds a new model from this wrapper on each call; the GeoFenceConfigModel constructor
     * decides which fields it takes.
     */
    public GeoFenceConfigModel getGeoFenceConfigModel() {
        return new GeoFenceConfigModel(this);
    }

    public boolean isValidateGeoFence() {
        return geoFenceValidator.isValidGeoFence(this);
    }

    /**
     * Hands this wrapper and the transition mask to the processor, which writes at most one
     * pattern row.
     */
    public void processTriggeringGeofences(int triggerType, Location event_loc) {
        geoFenceTransitionProcessor.processTriggeredGeoFences(this, triggerType, event_loc);
    }
}
