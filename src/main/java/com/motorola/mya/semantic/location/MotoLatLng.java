package com.motorola.mya.semantic.location;

/**
 * A latitude/longitude pair in degrees, as the semantic-location code passes points around
 * (cluster centres, home/work points, averaged fixes).
 */
public class MotoLatLng {
    private final double latitude;
    private final double longitude;

    public MotoLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + "," + longitude + ")";
    }
}
