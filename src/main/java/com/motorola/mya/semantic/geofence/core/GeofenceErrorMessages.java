package com.motorola.mya.semantic.geofence.core;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.motorola.mya.ResourceIds;

/**
  * Maps geofencing errors to readable error messages.
  */
public class GeofenceErrorMessages {
    /**
     * Static helpers only; this class cannot be instantiated.
     */
    private GeofenceErrorMessages() {}

    /**
     * Returns the error string for a geofencing exception.
     */
    public static String getErrorString(Context context, Exception e) {
        // Only ApiException carries a status code. Every other exception maps to the
        // generic unknown-error string.
        if (e instanceof ApiException) {
            return getErrorString(context, ((ApiException) e).getStatusCode());
        } else {
            return context.getResources().getString(ResourceIds.string.ce_unknown_geofence_error);
        }
    }

    /**
     * Returns the error string for a geofencing error code.
     */
    public static String getErrorString(Context context, int errorCode) {
        Resources mResources = context.getResources();
        // Only codes 1000 to 1002 have specific strings. Any other code, success included, falls
        // back to the unknown-error string.
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return mResources.getString(ResourceIds.string.ce_geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return mResources.getString(ResourceIds.string.ce_geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return mResources.getString(ResourceIds.string.ce_geofence_too_many_pending_intents);
            default:
                return mResources.getString(ResourceIds.string.ce_unknown_geofence_error);
        }
    }
}
