/*
 * Looks up points of interest near a location through the Google Places nearby search and hands
 * the outcome to a CurrentPlace.Callback. The constructor sets up the Places SDK and client only
 * when Utils.canDoNearbySearch allows it. Both public lookups test the same condition and a
 * non-null client, and otherwise report three empty strings straight away. identifyLocation asks
 * for up to three places of the included types and reports the type, name and id of the first
 * place whose primary type or type list is known to LocationType. identifyLocationAll asks for up
 * to twenty places and reports all of them as PlacesObject entries. Results arrive asynchronously:
 * successes are handled on the main thread, and failures go through SearchFailureDispatcher back
 * to the static failure handlers here.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.CircularBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.SearchNearbyRequest;
import com.google.android.libraries.places.api.net.SearchNearbyResponse;
import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.core.CurrentPlace;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PlacesImpl implements POIPlaces {

    private static final String TAG = "GMSPlacesImpl";
    /**
     * Ceiling on the stored nearby_search_count that identifyLocation compares against with a
     * strict greater-than.
     */
    private static final int MAX_LABEL_DAY_LIMIT = 10;
    /**
     * Upper bound on the results identifyLocationAll requests; for example, a numberOfPlaces of 25
     * becomes 20, while 5 stays 5.
     */
    private static final int NUMBER_OF_PLACES_MAX_COUNT = 20;
    /**
     * Stays null when nearby search was not allowed at construction, and both public lookups test
     * for that before searching.
     */
    private PlacesClient mPlacesClient;
    /**
     * Result cap for identifyLocation, so findMatchingPlace scans at most three places.
     */
    private static final int MAX_RESULT_COUNT = 3;

    public PlacesImpl(Context context) {
        initPlacesClient(context);
    }

    private void initPlacesClient(Context context) {
        if (!Utils.canDoNearbySearch(context)) {
            Log.i(TAG, "POI not supported, unable to initialize");
            return;
        }
        Places.initialize(context, Utils.getGoogleMapKey(context));
        mPlacesClient = Places.createClient(context);
    }

    /**
     * Walks the places in response order and stops at the first match, testing each place's
     * primary type before its type list. With null input or no match, the PlaceTypeResult is
     * returned as it was constructed.
     */
    private PlaceTypeResult findMatchingPlace(List<Place> places) {
        PlaceTypeResult result = new PlaceTypeResult();
        if (places == null) {
            return result;
        }
        Log.d(TAG, "onNearbySearchResult results:  " + places + "size: " + places.size());

        for (Place place : places) {
            String primaryType = place.getPrimaryType();
            List<String> types = place.getPlaceTypes();

            LogUtil.d(TAG, "Nearby Search result - primaryType: " + primaryType
                    + ", types: " + types);

            // The matched string keeps the casing the API returned; only the lookup key is
            // lowercased.
            primaryType = findMatchInPrimaryType(primaryType);
            if (primaryType != null) {
                result.setTypesString(primaryType);
                result.setName(place.getName());
                result.setPlaceId(place.getId());
                break;
            }

            String matched = findMatchInTypeList(types);
            if (matched != null) {
                result.setTypesString(matched);
                result.setName(place.getName());
                result.setPlaceId(place.getId());
                break;
            }
        }
        return result;
    }

    /**
     * Returns the primary type unchanged when its lowercase form in the default locale is a key of
     * the LocationType activity map, and null otherwise; null or empty input also gives null.
     */
    private String findMatchInPrimaryType(String primaryType) {
        String result = null;
        if (!TextUtils.isEmpty(primaryType) && LocationType.getLocationTypeToActivityTypeMap()
                .containsKey(primaryType.toLowerCase(
                        Locale.getDefault()))) { // Change String to All lower case
            result = primaryType;
            LogUtil.d(TAG, "Primary type - " + primaryType + " matched");
        }
        return result;
    }

    /**
     * Returns the first entry whose lowercase form is a key of the activity map, so list order
     * decides between several known types; null, empty or all-unknown lists give null.
     */
    private String findMatchInTypeList(List<String> typeList) {
        String result = null;
        if (typeList == null || typeList.isEmpty()) {
            return result;
        }
        for (String type : typeList) {
            if (!TextUtils.isEmpty(type) && LocationType.getLocationTypeToActivityTypeMap()
                    .containsKey(type.toLowerCase(Locale.getDefault()))) {
                result = type;
                break;
            }
        }
        return result;
    }

    @Override
    public void identifyLocation(Context context, double radius, Location uclCurrentPlaceLoc,
            CurrentPlace.Callback callback) {
        // When search is unavailable the callback still gets an answer of three empty strings, so
        // the caller receives a result without any request being made.
        if (!Utils.canDoNearbySearch(context) || mPlacesClient == null) {
            Log.i(TAG,
                    "POI Labelling not supported, not invoking the search api");
            callback.onNearbySearchResult("", "", "");
            return;
        }
        StorageManager storageManager = StorageManager
                .getInstance(context, "Maya-Preferences");
        int count = storageManager.getIntValue("nearby_search_count", 0);
        // Searches run while the stored count is at most the limit. For example, a count of 10
        // still searches and stores 11, and the next call reads 11 and stops here.
        if (count > MAX_LABEL_DAY_LIMIT) {
            Log.i(TAG,
                    "Max limit of cluster label reached");
            // In this case the method returns without calling the callback.
            return;
        }
        final CircularBounds circle = CircularBounds.newInstance(
                new LatLng(uclCurrentPlaceLoc.getLatitude(), uclCurrentPlaceLoc.getLongitude()),
                radius);
        // These fields cover everything findMatchingPlace reads: id, name, type list and primary
        // type.
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.TYPES, Place.Field.PRIMARY_TYPE,
                Place.Field.LAT_LNG);

        // Use the builder to create a SearchNearbyRequest.
        final SearchNearbyRequest searchNearbyRequest =
                SearchNearbyRequest.builder(circle, placeFields)
                        .setIncludedTypes(LocationType.getIncludeTypeList())
                        .setMaxResultCount(MAX_RESULT_COUNT)
                        .build();

        // Call PlacesClient.searchNearby() and handle the response.
        Log.i(TAG,
                "initiating searchNearbyRequest for location");
        Task<SearchNearbyResponse> task = mPlacesClient.searchNearby(searchNearbyRequest);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                response -> handleSearchResponse(callback, response));
        task.addOnFailureListener(new SearchFailureDispatcher(callback, 0));
        // The count is stored as soon as the request is issued, before its outcome is known, so
        // failed searches also count toward the limit.
        storageManager.setValue("nearby_search_count", ++count);
    }

    private void handleSearchResponse(CurrentPlace.Callback callback,
            SearchNearbyResponse response) {
        // A null place list from the response turns into the empty PlaceTypeResult inside
        // findMatchingPlace.
        PlaceTypeResult result = findMatchingPlace(response.getPlaces());
        if (callback != null) {
            callback.onNearbySearchResult(result.getTypesString(), result.getName(),
                    result.getPlaceId());
        }
    }

    /**
     * Used for failures in SearchFailureDispatcher mode 0; it forwards the exception message to
     * the callback, and that message can be null.
     */
    static void handleSearchFailure(CurrentPlace.Callback callback, Exception exception) {
        Log.e(TAG,
                "Search failed: " + exception.getMessage());
        callback.onNearbySearchResultFail(exception.getMessage());
    }

    /**
     * Unlike identifyLocation, this search has no included-type filter and neither reads nor
     * updates the stored search count.
     */
    @Override
    public void identifyLocationAll(Context context, double radius, int numberOfPlaces,
            boolean includePlaceId, Location curCurrentPlaceLoc, CurrentPlace.Callback callback) {
        if (!Utils.canDoNearbySearch(context) || mPlacesClient == null) {
            Log.i(TAG,
                    "POI Labelling not supported, not invoking the search api");
            callback.onNearbySearchResult("", "", "");
            return;
        }

        final CircularBounds circle = CircularBounds.newInstance(
                new LatLng(curCurrentPlaceLoc.getLatitude(), curCurrentPlaceLoc.getLongitude()),
                radius);

        // ADDRESS is requested here to fill the address of each PlacesObject.
        final List<Place.Field> placeFields = Arrays.asList(
                Place.Field.ID, Place.Field.NAME, Place.Field.TYPES,
                Place.Field.LAT_LNG, Place.Field.ADDRESS
        );

        // Ensure max results does not exceed the limit
        int maxResultCount =
                numberOfPlaces > NUMBER_OF_PLACES_MAX_COUNT ? NUMBER_OF_PLACES_MAX_COUNT
                        : numberOfPlaces;
        // Use the builder to create a SearchNearbyRequest.
        final SearchNearbyRequest searchNearbyRequest =
                SearchNearbyRequest.builder(circle, placeFields)
                        .setMaxResultCount(maxResultCount)
                        .build();

        // A new list is created for each call and filled only by the success handler, so each
        // request gets its own list.
        ArrayList<PlacesObject> placesObjectList = new ArrayList<>();

        // Call PlacesClient.searchNearby() and handle the response.
        Log.i(TAG,
                "initiating searchNearbyRequest for location");
        Task<SearchNearbyResponse> task = mPlacesClient.searchNearby(searchNearbyRequest);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                response -> handleSearchAllResponse(placesObjectList, callback, response));
        // Mode 1 makes the dispatcher route failures to handleSearchAllFailure.
        task.addOnFailureListener(new SearchFailureDispatcher(callback, 1));
    }

    /**
     * Logs a fixed message without the exception text, but still forwards getMessage to the
     * callback.
     */
    static void handleSearchAllFailure(CurrentPlace.Callback callback, Exception exception) {
        Log.e(TAG,
                "Poi Info Search failed ");

        callback.onNearbySearchResultFail(exception.getMessage());
    }

    /**
     * Converts each returned place into a PlacesObject and reports the whole list, which is empty
     * when the response holds no places.
     */
    private static void handleSearchAllResponse(ArrayList<PlacesObject> placesObjectList,
            CurrentPlace.Callback callback, SearchNearbyResponse searchNearbyResponse) {

        List<Place> places = searchNearbyResponse.getPlaces();
        for (Place place : places) {
            // Type and address-component lists are flattened to their toString form, and absent
            // values become empty strings.
            final String types =
                    (place.getTypes() != null) ? place.getTypes().toString() : "";
            final String name = (place.getName() != null) ? place.getName() : "";
            final String id = (place.getId() != null) ? place.getId() : "";
            final String address = (place.getAddress() != null) ? place.getAddress() : "";
            final String addressComponents =
                    (place.getAddressComponents() != null) ? place.getAddressComponents()
                            .toString() : "";
            final String primaryType =
                    (place.getPrimaryType() != null) ? place.getPrimaryType() : "";

            // The numeric arguments are passed as zero and one string as empty; only address,
            // types, name, id, address components and primary type carry data.
            placesObjectList.add(new PlacesObject(0, 0, 0,
                    "", address,
                    0, 0, 0, types,
                    name, id, addressComponents,
                    primaryType));
        }
        Log.d(TAG, "onNearbySearchResult placesObjectList results:  " + placesObjectList + "size: "
                + places.size());
        if (callback != null) {
            callback.onNearbySearchResultAll(placesObjectList);
        }
    }

}
