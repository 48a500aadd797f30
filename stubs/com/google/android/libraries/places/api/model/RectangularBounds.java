// Stand-in for the Places SDK RectangularBounds (not served on Maven Central): south-west and
// north-east corners.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class RectangularBounds implements LocationBias, LocationRestriction {
    private final LatLng southwest;
    private final LatLng northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds(southwest, northeast);
    }

    public LatLng getSouthwest() { return southwest; }
    public LatLng getNortheast() { return northeast; }
}
