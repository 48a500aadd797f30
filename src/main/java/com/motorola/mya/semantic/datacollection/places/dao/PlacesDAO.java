/*
 * Defines the places data-access contract: inserting one PlacesModel, and running a
 * content-provider-style query that returns a Cursor.
 */
package com.motorola.mya.semantic.datacollection.places.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.places.models.PlacesModel;

public interface PlacesDAO {
    void addPlaces(PlacesModel model);
    /**
     * Takes the same arguments as ContentResolver.query, so callers choose the URI as well as the
     * filter and sort order.
     */
    Cursor query(Uri uri, String[] projection,
                 String selection, String[] selectionArgs, String sortOrder);
}
