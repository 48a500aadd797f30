/*
 * Forwards nearby-place lookups for a Location and search radius to a PlacesImpl that each
 * instance builds from its constructor's Context. The caller's Callback is handed on unchanged, so
 * these methods return nothing and any result comes back through Callback.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.geofence.poi.PlacesImpl;

import java.util.List;

public class CurrentPlace {

    private static final String TAG = CurrentPlace.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static CurrentPlace mCurrentPlace;
    private PlacesImpl mPlacesImpl;

    /**
     * The Context given here only builds the PlacesImpl; each lookup method takes its own Context
     * and passes that one on instead.
     */
    public CurrentPlace(Context mContext) {
        this.mPlacesImpl = new PlacesImpl(mContext);
    }

    public void identifyLocation(Context mContext, double radius, Location location, Callback callback) {
        mPlacesImpl.identifyLocation(mContext, radius, location, callback);
    }

    /**
     * Same forwarding as identifyLocation, with placesLimit and bypassCache handed to
     * PlacesImpl.identifyLocationAll as given.
     */
    public void identifyLocationAll(Context mContext, double radius, int placesLimit,
                                    boolean bypassCache, Location location, Callback callback) {
        mPlacesImpl.identifyLocationAll(mContext, radius, placesLimit, bypassCache, location, callback);
    }


    /**
     * Receives the results of a nearby places search.
     */
    public interface Callback {
        void onNearbySearchResult(String placeId, String place, String type);

        void onNearbySearchResultFail(String reason);

        void onNearbySearchResultAll(List<PlacesObject> placesResult);
    }


}
