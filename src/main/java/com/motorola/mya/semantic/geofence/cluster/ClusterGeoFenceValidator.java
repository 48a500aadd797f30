/*
 * Cluster validator type that adds no rules of its own to the base geofence validator and only
 * passes the context up.
 */
package com.motorola.mya.semantic.geofence.cluster;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeoFenceValidator;

public class ClusterGeoFenceValidator extends GeoFenceValidator {

    public ClusterGeoFenceValidator(Context context) {
        super(context);
    }

}
