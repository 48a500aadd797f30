package com.motorola.mya.semantic.ui;

/**
 * Location specific constants.
 */

public interface LocationConstants {
    /**
     * Places API protocol and domain constants.
     */
    String PLACES_API_REQUEST_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json";
    String GEOCODE_API_REQUEST_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    /**
     * Separator between address parts. generateShortAddress keeps only the text before its first
     * occurrence.
     */
    String LOCATION_ADDRESS_DELIM_TOKEN = ", ";

    /**
     * Intent extra keys used to return the chosen location.
     */
    String LOCATION_RETURN_LAT = "com.motorola.assist.intent.extra.LOCATION_LAT";
    String LOCATION_RETURN_LONG = "com.motorola.assist.intent.extra.LOCATION_LONG";
    String LOCATION_RETURN_RADIUS = "com.motorola.assist.intent.extra.LOCATION_RADIUS";
    String LOCATION_RETURN_MODE = "com.motorola.assist.intent.extra.LOCATION_MODE";
    String LOCATION_RETURN_TYPE = "com.motorola.assist.intent.extra.LOCATION_TYPE";
    String LOCATION_RETURN_ADDRESS = "com.motorola.assist.intent.extra.LOCATION_ADDRESS";

    /**
     * Location result codes.
     */
    int LOCATION_RESULT_CODE = 999;
    /**
     * These equal Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    int LOCATION_SET = -1;
    int LOCATION_REMOVED = 9011;
    int LOCATION_CANCELLED = 0;

    /**
     * Map specific constants
     */

    // When we don't have a current location to show to user
    // fall back to location radius of 100 meters.
    float DEFAULT_RADIUS_LOCATION = 100;

    // Maximum age of a location fix that still counts as the current location.
    long MAX_CURRENT_LOCATION_AGE_MILLIS = 5000;

    float MAP_MIN_RADIUS = 10.f;
    float MAP_MAX_RADIUS = 250.f;
    /**
     * Width of the allowed radius span: 250 - 10 = 240.
     */
    float MAP_RADIUS_RANGE = MAP_MAX_RADIUS - MAP_MIN_RADIUS;

    // If the current map zoom level can not be retrieved, use this zoom level.
    float MAP_DEFAULT_ZOOM_LEVEL = 17;

    // Default radius for work locations, 100 meters.
    float MAP_DEFAULT_RADIUS_WORK = 100;

    // The default ratio of the map view to the circle radius. This sets the initial scale level
    // to include additional context to maps and map location selector view.
    float MAP_DEFAULT_MAP_TO_CIRCLE_WIDTH_RATIO = 1.6f;
    /**
     * Inverse of the ratio above: 1 / 1.6 = 0.625.
     */
    float MAP_DEFAULT_CIRCLE_TO_MAP_WIDTH_RATIO = 1.f / MAP_DEFAULT_MAP_TO_CIRCLE_WIDTH_RATIO;

    // Animation parameters.
    int MAP_CAMERA_ZOOM_DURATION_MS = 350;
    int MAP_CAMERA_LATLNGBOUNDS_DURATION_MS = 300;
    int MAP_CAMERA_LATLNG_ZOOM_DURATION_MS = 450;
}
