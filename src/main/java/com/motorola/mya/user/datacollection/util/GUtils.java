package com.motorola.mya.user.datacollection.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.location.DetectedActivity;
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
            case DetectedActivity.IN_VEHICLE:
                return "IN_VEHICLE";
            case DetectedActivity.ON_BICYCLE:
                return "ON_BICYCLE";
            case DetectedActivity.ON_FOOT:
                return "ON_FOOT";
            case DetectedActivity.STILL:
                return "STILL";
            case DetectedActivity.UNKNOWN:
                return "UNKNOWN";
            case DetectedActivity.TILTING:
                return "TILTING";
            case DetectedActivity.WALKING:
                return "WALKING";
            case DetectedActivity.RUNNING:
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
