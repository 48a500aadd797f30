/*
 * Current-place validator that adds nothing to GeoFenceValidator beyond the Context constructor,
 * which GeofenceWrapperGeneric calls by reflection.
 */
package com.motorola.mya.semantic.geofence.currentplace;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeoFenceValidator;

public class CurrentplaceGeoFenceValidator extends GeoFenceValidator {

    public CurrentplaceGeoFenceValidator(Context context) {
        super(context);
    }

}
