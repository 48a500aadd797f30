package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The device location setting: on, and high accuracy (GPS and network providers both on).
 */
public class LocationHelper {

    public static boolean isLocationOn(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }

    public static boolean isHighAccuracyLocationMode(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled()
                && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The states a place stands for, as its geofence reports them: the states of its place types
     * (travel stops when it was seen in transit), then at_home / at_work / at_poi by its location
     * type. A learned home or work counts as home or work only while no user-set one exists.
     */
    public static List<String> getRealTypeByLocationId(Context context, LocationClusterModel model) {
        List<String> states = new ArrayList<>();
        String locationTypes = model.getClusterTypes();
        if (!TextUtils.isEmpty(locationTypes)) {
            if (model.getClusterTranstionTimes() > 0) {
                states.addAll(LocationType.TravelStop.getCurrentStates(LocationType.TravelStop.getEnums(locationTypes)));
            } else {
                states.addAll(LocationType.getCurrentStates(LocationType.getEnums(locationTypes)));
            }
        }
        switch (model.getLocationType()) {
            case 0:
                states.add("at_home");
                break;
            case 1:
                states.add("at_work");
                break;
            case 3:
                if (LocationClusterDAOImpl.getInstance(context).getClustersByLocationType(LocationType.LOCATION_TYPE_HOME) == null) {
                    states.add("at_home");
                }
                break;
            case 4:
                if (LocationClusterDAOImpl.getInstance(context).getClustersByLocationType(LocationType.LOCATION_TYPE_WORK) == null) {
                    states.add("at_work");
                }
                break;
            default:
                break;
        }
        if (model.getLocationType() >= 0 && model.getLocationType() <= 4) {
            states.add("at_poi");
        }
        return states;
    }
}
