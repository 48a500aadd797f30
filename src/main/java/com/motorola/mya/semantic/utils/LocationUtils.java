package com.motorola.mya.semantic.utils;

/**
 * Location helpers for the learning code. getActivityNameByType names a DetectedActivity type
 * code with the state names the context engine uses ("in_vehicle", "still", ...).
 */
public class LocationUtils {

    private LocationUtils() {}

    public static String getActivityNameByType(int type) {
        switch (type) {
            case 0:
                return "in_vehicle";
            case 1:
                return "on_bicycle";
            case 2:
                return "on_foot";
            case 3:
                return "still";
            case 5:
                return "tilting";
            case 7:
                return "walking";
            case 8:
                return "running";
            default:
                return "unknown";
        }
    }
}
