/*
 * Decides whether a learned location cluster needs a current-place geofence and, if so, registers
 * one through CurrentplaceGeoFenceManager with the cluster's own radius.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.Context;

import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;

public class GeoFenceUtills {

    public static void checkAndAddGeofence (Context context, String locationType, LocationClusterModel locationClusterModel) {

        // A cluster that already has a mapping row is skipped, so repeated calls add no second
        // fence for the same cluster id.
        if (CurrentplaceGeoFenceMappingDAOImpl.getInstance(context).isExistByModelId(locationClusterModel.getClusterId())) {
            return;
        }

        if (!isNeedAddGeofence(locationType)) {
            return;
        }

        CurrentplaceGeoFenceManager.getInstance(context).addGeofence(locationClusterModel, (float) locationClusterModel.getClusterRadius());
    }

    /**
     * locationType is a "|"-separated list; returns true at the first type that maps to an
     * activity type which ApiProviderManager reports as requested, e.g. "A|B" where only B
     * qualifies returns true at B. Types missing from the map are skipped, and a null locationType
     * throws on split.
     */
    public static boolean isNeedAddGeofence (String locationType) {
        String[] areaTypes = locationType.split("\\|");
        for (int i = 0; i < areaTypes.length; i++) {
            if (LocationType.getLocationTypeToActivityTypeMap().containsKey(areaTypes[i])) {
                String activityType = LocationType.getLocationTypeToActivityTypeMap().get(areaTypes[i]);
                if (ApiProviderManager.getInstance().isActivityTypeInRequest(activityType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
