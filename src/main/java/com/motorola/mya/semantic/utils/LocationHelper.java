package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.location.LocationManager;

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
}
