/*
 * Implements PlacesDAO on top of a ContentResolver, as a lazily created single instance. Inserts
 * go to SLContentProvider.URI_PLACES, and queries pass their arguments straight through to the
 * resolver.
 */
package com.motorola.mya.semantic.datacollection.places.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.places.models.PlacesModel;

public class PlacesDAOImpl implements PlacesDAO {
    private static PlacesDAO mPlacesDAO;

    private ContentResolver mContentResolver;

    private PlacesDAOImpl(Context context) {
        this.mContentResolver = context.getContentResolver();
    }

    /**
     * The first call creates the instance from the context it is given; later calls return that
     * same instance and ignore their context.
     */
    public static PlacesDAO getInstance(Context context) {
        if (mPlacesDAO == null) {
            mPlacesDAO = new PlacesDAOImpl(context);
        }
        return mPlacesDAO;
    }

    @Override
    public void addPlaces(PlacesModel placesModel) {
        // The model builds its own ContentValues, so the column mapping for an insert lives in
        // PlacesModel.
        ContentValues cv = placesModel.toContentValues();
        mContentResolver.insert(SLContentProvider.URI_PLACES, cv);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI is passed through unchanged, so this method can read tables other than places.
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
