// Stand-in for the Places SDK CircularBounds (not served on Maven Central): a centre and a radius in
// metres; contains() tells whether a point lies inside (great-circle distance).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class CircularBounds implements LocationBias, LocationRestriction {
    private final LatLng center;
    private final double radius;

    private CircularBounds(LatLng center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    public static CircularBounds newInstance(LatLng center, double radius) {
        if (radius < 0d || radius > 50000d) {
            throw new IllegalArgumentException("Radius must be within [0.0, 50000.0].");
        }
        return new CircularBounds(center, radius);
    }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }

    public boolean contains(LatLng point) {
        double lat1 = Math.toRadians(center.latitude), lat2 = Math.toRadians(point.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(point.longitude - center.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double meters = 2 * 6371008.8 * Math.asin(Math.min(1d, Math.sqrt(a)));
        return meters <= radius;
    }
}
