// Stand-in for the Places server's side (a host these machines lack): a PlacesClient that answers from
// the places held in this process (addPlace). searchNearby returns the places inside the circle,
// filtered by included types and cut to the maximum count; autocomplete matches the query against
// names and addresses; fetchPlace looks a place up by id and fails with NOT_FOUND otherwise.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.CircularBounds;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalPlacesClient implements PlacesClient {

    private static final List<Place> PLACES = new CopyOnWriteArrayList<>();

    public static void addPlace(Place place) {
        PLACES.add(place);
    }

    public static void clearPlaces() {
        PLACES.clear();
    }

    @Override
    public Task<SearchNearbyResponse> searchNearby(SearchNearbyRequest request) {
        List<Place> found = new ArrayList<>();
        CircularBounds circle = (CircularBounds) request.getLocationRestriction();
        // The stub returns hits in the order addPlace stored them and stops at the first
        // maxResultCount. The Places server ranks nearby results, by popularity unless distance is
        // asked for, so the order, and which places survive the cut, can differ from the real
        // service.
        for (Place place : PLACES) {
            if (found.size() >= request.getMaxResultCount()) {
                break;
            }
            if (place.getLatLng() == null || !circle.contains(place.getLatLng())) {
                continue;
            }
            List<String> included = request.getIncludedTypes();
            if (included != null && !included.isEmpty()) {
                boolean match = false;
                if (place.getPlaceTypes() != null) {
                    for (String t : place.getPlaceTypes()) {
                        match |= included.contains(t);
                    }
                }
                if (!match) {
                    continue;
                }
            }
            found.add(place.withFields(request.getPlaceFields()));
        }
        return Tasks.forResult(new SearchNearbyResponse(found));
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.ROOT);
        for (Place place : PLACES) {
            String name = place.getName() == null ? "" : place.getName().toLowerCase(Locale.ROOT);
            String address = place.getAddress() == null ? "" : place.getAddress().toLowerCase(Locale.ROOT);
            // This is a plain case-insensitive substring test on the name or address, so a null or
            // empty query gives no predictions. The real server also ranks its predictions.
            if (!query.isEmpty() && (name.contains(query) || address.contains(query))) {
                predictions.add(AutocompletePrediction.of(place));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : PLACES) {
            if (place.getId() != null && place.getId().equals(request.getPlaceId())) {
                return Tasks.forResult(new FetchPlaceResponse(place.withFields(request.getPlaceFields())));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                "NOT_FOUND: " + request.getPlaceId())));
    }
}
