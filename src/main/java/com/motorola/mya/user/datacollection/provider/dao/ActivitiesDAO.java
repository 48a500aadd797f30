/*
 * Declares the access contract for activity records: one insert, single-record finders that return
 * one ActivitiesModel, list readers, and a query method that hands back a raw Cursor for any URI,
 * projection, selection and sort order.
 */
package com.motorola.mya.user.datacollection.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.user.datacollection.provider.models.ActivitiesModel;

import java.util.List;

/**
 * Interface with add, find, getAll, and query methods
 * for Activities table access
 */
public interface ActivitiesDAO {
    void addActivity(ActivitiesModel activity);
    List<ActivitiesModel> getAllActivities(boolean filterTransitionActivities);
    ActivitiesModel findLatestActivityInSpecifiedList();
    ActivitiesModel findLatestActivityInSpecifiedType(int activityType);
    ActivitiesModel findLatestActivityInfo();
    List <ActivitiesModel> getAllActivityTransition();
    ActivitiesModel getLatestInVehicleTransition();
    /**
     * Returns the Cursor itself rather than models, so the caller must close it.
     */
    Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy);
}
