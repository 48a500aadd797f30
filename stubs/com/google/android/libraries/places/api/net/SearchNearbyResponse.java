// Stand-in for the Places SDK SearchNearbyResponse (not served on Maven Central).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class SearchNearbyResponse {
    private final List<Place> places;

    SearchNearbyResponse(List<Place> places) {
        this.places = places;
    }

    public List<Place> getPlaces() {
        return places;
    }
}
