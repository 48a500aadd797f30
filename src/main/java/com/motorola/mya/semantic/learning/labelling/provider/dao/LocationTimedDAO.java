/*
 * Declares the operations on timed location rows: adding one model or a list, deleting by a
 * caller-supplied selection, and querying by content URI or raw SQL into a cursor.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.learning.labelling.provider.models.LocationTimedModel;

import java.util.List;

public interface LocationTimedDAO {

    public void addTimedClusterList(List<LocationTimedModel> locationTimedModelList);

    public void addTimedCluster(LocationTimedModel locationModel);

    public void deleteTimedLocations(String selection, String[] selectionArgs);


    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Cursor query(String sql);

}
