package com.motorola.mya.semantic.learning.labelling.core;

import com.motorola.mya.semantic.location.MotoLatLng;

public class DistanceCalculator {

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180);
    }

    // This function converts radians to decimal degrees
    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /*
      This routine calculates the distance in kilometers between two points (given the latitude/longitude
      of those points in decimal degrees).
      Definitions: South latitudes are negative, east longitudes are positive
      Returns 0.0 when the result is not a number.
    */
    public static double distance(MotoLatLng latLang1, MotoLatLng latLang2) {

        double lat1 = latLang1.getLatitude();
        double lat2 = latLang2.getLatitude();

        double dist;
        double theta = latLang1.getLongitude() - latLang2.getLongitude();
        // Spherical law of cosines, giving the cosine of the central angle between the two points.
        dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));

        // Rounding can push the cosine slightly past ±1, for example for identical points, and
        // acos then yields NaN.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees × 60 gives nautical miles, × 1.1515 statute miles, then × 1.609344 kilometres.
        // For example, 1 degree gives 60 × 1.1515 × 1.609344 ≈ 111.19 km.
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;
        if (Double.valueOf(dist).isNaN()) {
            return 0.0;
        }

        return dist;
    }
}
