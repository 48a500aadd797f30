package com.motorola.mya.semantic.utils;

import com.google.android.gms.location.DetectedActivity;

/**
 * Location helpers for the learning code. getActivityNameByType names a DetectedActivity type
 * code with the state names the context engine uses ("in_vehicle", "still", ...).
 */
public class LocationUtils {

    private LocationUtils() {}

    public static String getActivityNameByType(int type) {
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                return "in_vehicle";
            case DetectedActivity.ON_BICYCLE:
                return "on_bicycle";
            case DetectedActivity.ON_FOOT:
                return "on_foot";
            case DetectedActivity.STILL:
                return "still";
            case DetectedActivity.TILTING:
                return "tilting";
            case DetectedActivity.WALKING:
                return "walking";
            case DetectedActivity.RUNNING:
                return "running";
            default:
                return "unknown";
        }
    }
}
