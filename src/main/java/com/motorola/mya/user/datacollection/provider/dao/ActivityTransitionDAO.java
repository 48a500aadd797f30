/*
 * Declares the access contract for activity transition records: insert, clear, update of a
 * filtered flag, several readers that return either a single latest model or a list, and two query
 * forms. One query form is built from a URI and its parts; the other takes a complete SQL string.
 */
package com.motorola.mya.user.datacollection.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.List;

public interface ActivityTransitionDAO {

    void addActivityTransition(ActivityTransitionModel activityTransitionModel);

    void clearTransitionData();

    List<ActivityTransitionModel> getAllActivityTransition();

    ActivityTransitionModel getLatestInVehicleTransition();

    ActivityTransitionModel getLatestTransitionOfType(int activityType);

    List<ActivityTransitionModel> getLatestTwoTransition();

    Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy);

    /**
     * Takes a whole SQL statement rather than a URI and its parts, and returns the Cursor for the
     * caller to close.
     */
    Cursor query(String rawSql);

    List<ActivityTransitionModel> getActivityTransitionWithFilter();

    List<ActivityTransitionModel> getActivityTransitionWithNullObjId();

    /**
     * Sets the filtered flag on the stored row or rows that correspond to the given transition.
     */
    void updateActivityTransition(ActivityTransitionModel activityTransitionModel, boolean isFiltered);

}
