/*
 * Airport validator type that adds no rules of its own to the base geofence validator and only
 * passes the context up.
 */
package com.motorola.mya.semantic.geofence.airport;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeoFenceValidator;

public class AirportGeoFenceValidator extends GeoFenceValidator {
    public AirportGeoFenceValidator(Context context) {
        super(context);
    }
}
