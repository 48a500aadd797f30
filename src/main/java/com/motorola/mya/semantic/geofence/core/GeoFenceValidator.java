package com.motorola.mya.semantic.geofence.core;

import android.content.Context;

/**
 * Base check of a geofence before it is registered: a real coordinate and a positive radius.
 * Subclasses (airport, cluster, current place, POI) add their own rules on top.
 */
public class GeoFenceValidator {

    protected Context mContext;

    public GeoFenceValidator(Context context) {
        mContext = context;
    }

    public boolean isValidGeoFence(GeoFenceWrapper geofenceWrapper) {
        if (geofenceWrapper == null) {
            return false;
        }
        return geofenceWrapper.latitude >= -90d && geofenceWrapper.latitude <= 90d
                && geofenceWrapper.longitude >= -180d && geofenceWrapper.longitude <= 180d
                && geofenceWrapper.radius > 0f;
    }
}
