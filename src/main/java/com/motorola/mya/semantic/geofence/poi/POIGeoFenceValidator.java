/*
 * Adds a POI-specific rule to the base geofence validation: a fence passes only if the base check
 * passes and its semantic location has a non-null, non-empty label.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeoFenceValidator;
import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;

public class POIGeoFenceValidator extends GeoFenceValidator {

    public POIGeoFenceValidator(Context context) {
        super(context);
    }

    private boolean isValidLabel(String poiLabel) {
        return poiLabel != null && !poiLabel.isEmpty();
    }

    @Override
    public boolean isValidGeoFence(GeoFenceWrapper geofenceWrapper) {
        // The base check runs for every fence, including fences the label test will reject
        // afterwards.
        boolean shouldContinue = super.isValidGeoFence(geofenceWrapper);
        // The cast assumes a POI wrapper, since only that type carries the semantic location
        // checked below.
        POIGeoFenceWrapper mFenceWrapper = (POIGeoFenceWrapper) geofenceWrapper;
        SemanticLocationModel semanticLocation = mFenceWrapper.geofenceModel;
        if (!isValidLabel(semanticLocation.getLabel())) {
            shouldContinue = false;
        }
        return shouldContinue;
    }


}
