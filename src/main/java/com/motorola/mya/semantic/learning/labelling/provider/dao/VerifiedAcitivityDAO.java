/*
 * Contract for verified activity records: adding them singly or as a list, deleting by selection,
 * reading transition contexts for a time range and event, and reading the locations of one
 * transition.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.provider.models.TransitionContext;
import com.motorola.mya.semantic.learning.labelling.provider.models.VerifiedActivityModel;

import java.util.List;

public interface VerifiedAcitivityDAO {
    void addVerifiedAcitivity(VerifiedActivityModel location);
    void addVerifiedAcitivityList(List<VerifiedActivityModel> verifiedActivityList);
    /**
     * Selection and arguments follow the content-resolver convention used by the other DAOs'
     * delete methods.
     */
    void deleteVerifiedAcitivity(String selection, String[] selectionArgs);
    List<TransitionContext> getTransitionContext(int startTime, int endTime, int event);
    List<LocationModel> getTransitionLocations(int transitionId);
    /**
     * The two query forms mirror the other DAOs: one through a content URI with selection
     * arguments, one taking a complete SQL string.
     */
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder);
    Cursor query(String queryString);
}
