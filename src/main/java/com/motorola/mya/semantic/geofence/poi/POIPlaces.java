/*
 * Declares two place lookups around a location within a radius, both reporting through
 * CurrentPlace.Callback; the All variant also takes a list size and a POI-region flag.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.content.Context;
import android.location.Location;

import com.motorola.mya.semantic.learning.labelling.core.CurrentPlace;

public interface POIPlaces {

    void identifyLocation(Context context, double radius, Location location, CurrentPlace.Callback callback);

    void identifyLocationAll(Context context, double radius, int listSize, boolean isPoiRegionEnabled, Location location, CurrentPlace.Callback callback);
}
