/*
 * Decides whether two places are the same. isLocationMatch accepts identical coordinates, then
 * points within a distance radius, then case-insensitively equal addresses. isPoiMatch lowercases
 * both addresses, shortens each and tests containment.
 */
package com.motorola.mya.semantic.ui;

import android.location.Location;

import java.util.Locale;

public class LocationPlaces {
    public static final String TYPE_ESTABLISHMENT = "establishment";
    public static final String TYPE_UNKNOWN = "Unknown";
    public static final String LOCATION = "location";
    public static final String NAME = "name";

    private static final String TAG = "LocationPlaces";
    /**
     * Checked in array order, and only the first suffix found is removed, so "street" is tried
     * before "str".
     */
    private static String[] sRoadTypes =
            {"road", "rd", "street", "str", "avenue", "ave", "boulevard", "blvd",
                    "circle", "cir", "court", "ct"};

    /**
     * Keeps the text before the first ", " and strips one trailing road type; "12 main street,
     * springfield" becomes "12 main". The suffix check is case-sensitive.
     */
    private static String generateShortAddress(String address) {
        int location = address.indexOf(LocationConstants.LOCATION_ADDRESS_DELIM_TOKEN);
        if (location != -1) {
            address = address.substring(0, location).trim();
        }

        for (String s : sRoadTypes) {
            if (address.endsWith(s)) {
                address = address.substring(0, address.length() - s.length()).trim();
                break;
            }
        }

        return address;
    }

    public static boolean isLocationMatch(double lat1, double lng1, String address1,
            String intent1, double lat2, double lng2, String address2) {
        if (Double.compare(lat1, lat2) == 0 && Double
                .compare(lng1, lng2) == 0) {
            return true;
        }

        float[] results = new float[1];

        // Consider the variance for checking the intent for home
        Location.distanceBetween(lat2, lng2, lat1, lng1, results);
        // The distance is in meters. Up to 100 m counts as a match, or 50 m when intent1 is
        // "home", so points 70 m apart match only without that intent.
        float radiusToSatisfyCheck = 100;

        if (intent1 != null && "home".equalsIgnoreCase(intent1.trim())) {
            radiusToSatisfyCheck = 50;
        }
        if (results[0] <= radiusToSatisfyCheck) {
            return true;
        }

        // Reached only when the points are farther apart than the radius; a null address1 gives
        // false.
        if (address1 != null && address1.equalsIgnoreCase(address2)) {
            return true;
        }
        return false;
    }

    public static boolean isPoiMatch(String address1, String address2,
            String placeName) {
        address1 = address1.replaceAll("\n", " ").toLowerCase(Locale.getDefault());
        address2 = address2.replaceAll("\n", " ").toLowerCase(Locale.getDefault());
        String sp = placeName.toLowerCase(Locale.getDefault());

        // Drops a leading place name from address1 only; address2 keeps any it has.
        if (address1.startsWith(sp)) {
            address1 = address1.substring(sp.length());
        }
        // Consider only tokens before the first delimiter, without a trailing road type
        address1 = generateShortAddress(address1);
        address2 = generateShortAddress(address2);

        // True when the longer short address contains the shorter one.
        if (address1.length() > address2.length()) {
            return address1.contains(address2);
        }
        return address2.contains(address1);
    }
}
