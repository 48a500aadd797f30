package com.motorola.mya.semantic.learning.labelvalidation.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.learning.labelvalidation.provider.models.ConfirmedPOISModel;
import com.motorola.mya.semantic.location.MotoLatLng;

/**
 * Data access for the confirmed_pois table. Every lookup matches on the poi_label column only, so
 * a place type passed as the key finds a row only if it was stored as that row's label.
 */
public interface ConfirmedPOISDAO {
    // add confirmed POIs information
    void addConfirmedPOI(ConfirmedPOISModel confirmedPOISModel);

    // update confirmed POIs information
    void updateConfirmedPOI(ConfirmedPOISModel confirmedPOISModel);

    // this is generic query APIs for DB
    Cursor query(Uri uri,
                 String[] projection,
                 String selection,
                 String[] selectionArgs,
                 String sortOrder);

    // raw query
    Cursor query(String theQuery);

    // get the lat long for the POI
    MotoLatLng getConfirmedPOILatLng(String poiLabelOrPlaceType);

    // get the connected wifi ssid for the POI
    String getConnectedWiFiSSID(String poiLabelOrPlaceType);

    // return if a particular POI is a confirmed POI or not
    boolean isConfirmedPOI(String POILabelAndPlaceType);
}
