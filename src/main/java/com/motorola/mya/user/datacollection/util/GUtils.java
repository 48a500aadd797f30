package com.motorola.mya.user.datacollection.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.gson.Gson;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers of the user data collection: the one Gson instance, activity type names and the
 * street of a location.
 */
public final class GUtils {
    private static final String TAG = "GUtils";
    private static final Gson GSON = new Gson();

    private GUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }

    /**
     * Name of a detected activity type as the location library numbers them.
     */
    public static String getActivityNameByType(int type) {
        switch (type) {
            case 0:
                return "IN_VEHICLE";
            case 1:
                return "ON_BICYCLE";
            case 2:
                return "ON_FOOT";
            case 3:
                return "STILL";
            case 4:
                return "UNKNOWN";
            case 5:
                return "TILTING";
            case 7:
                return "WALKING";
            case 8:
                return "RUNNING";
            default:
                return Integer.toString(type);
        }
    }

    /**
     * First address line the platform geocoder gives for the point, or null.
     */
    public static String getStreetForLocation(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0).getAddressLine(0);
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.e(TAG, "getStreetForLocation failed: " + e);
            return null;
        }
    }
}
