// Stand-in for the Places SDK PlacesClient (not served on Maven Central): the three calls the app makes.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<SearchNearbyResponse> searchNearby(SearchNearbyRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
