/*
 * Implements ActivitiesDAO on top of the platform ContentResolver, always against
 * DAContentProvider.URI_ACTIVITY. Each read method builds a selection and a sort string and goes
 * through the public query method. It turns rows into ActivitiesModel through the cursor
 * constructor and closes the cursor in a finally block. Sorting by activity_time_stamp DESC puts
 * the newest row first, so the single-record finders read only that row. getInstance keeps one
 * lazily created instance whose resolver comes from the first Context passed in.
 */
package com.motorola.mya.user.datacollection.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.user.datacollection.provider.DAContentProvider;
import com.motorola.mya.user.datacollection.provider.db.ActivitiesTable;
import com.motorola.mya.user.datacollection.provider.models.ActivitiesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Class execute methods to add, find, getAll, and query methods
 * for Activities table access
 */
public class ActivitiesDAOImpl implements ActivitiesDAO {
    private ContentResolver mContentResolver;
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ActivitiesDAO mActivitiesDAO;

    public ActivitiesDAOImpl(Context context) {
        mContentResolver = context.getContentResolver();
    }

    public static ActivitiesDAO getInstance(Context context) {
        // Once the instance exists, the context passed on later calls is ignored.
        if (mActivitiesDAO == null) {
            mActivitiesDAO = new ActivitiesDAOImpl(context);
        }

        return mActivitiesDAO;
    }

    /**
     * Insert activities into the table
     *
     * @param activity has table info
     */
    @Override
    public void addActivity(ActivitiesModel activity) {
        // Any exception from building the values or from the insert is logged and swallowed, so
        // the caller cannot tell whether the row was stored.
        try {
            ContentValues values = activity.toContentValues();
            mContentResolver.insert(DAContentProvider.URI_ACTIVITY, values);
        } catch (Exception e) {
            Log.e("ActivitiesDAOImpl", "addActivity Exception: " + e.toString());
        }
    }

    /**
     * Find the latest activity whose type is one of 3, 2, 7, 8 and 0.
     */
    @Override
    public ActivitiesModel findLatestActivityInSpecifiedList() {
        String col1 = String.valueOf(3) + ", ";
        String col2 = String.valueOf(2) + ", ";
        String col3 = String.valueOf(7) + ", ";
        String col4 = String.valueOf(8) + ", ";
        String col5 = String.valueOf(0) + " )";

        String selection = "activity_type";
        // Produces "activity_type IN ( 3, 2, 7, 8, 0 )" with the values written inline, which is
        // why no selection arguments are passed.
        String selcetArg = selection + " IN ( " + col1 + col2 + col3 + col4 + col5;

        Cursor cursor = null;
        ActivitiesModel latestActivitiesModel = null;

        // The resolver may return null; the null check below covers that case.
        cursor = query(DAContentProvider.URI_ACTIVITY, ActivitiesTable.ACTIVITIES_TABLE_COLUMNS,
                selcetArg, null, "activity_time_stamp DESC");

        try {
            // moveToFirst is false on an empty result, so the method returns null when no row
            // matches.
            if ((cursor != null) && cursor.moveToFirst()) {
                latestActivitiesModel = new ActivitiesModel(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return latestActivitiesModel;
    }

    /**
     * Find latest activity in specified type
     *
     * @param activityType specified activity type
     */
    @Override
    public ActivitiesModel findLatestActivityInSpecifiedType(int activityType) {

        Cursor cursor = null;
        ActivitiesModel latestActivitiesModel = null;

        String selection = "activity_type=?";
        // The type is bound as a string argument to the single placeholder; for example, 3 becomes
        // "3".
        String selectArgs[] = new String[]{String.valueOf(activityType)};

        cursor = query(DAContentProvider.URI_ACTIVITY, ActivitiesTable.ACTIVITIES_TABLE_COLUMNS,
                selection, selectArgs, "activity_time_stamp DESC");

        try {
            if ((cursor != null) && cursor.moveToFirst()) {
                latestActivitiesModel = new ActivitiesModel(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return latestActivitiesModel;
    }

    @Override
    public ActivitiesModel findLatestActivityInfo() {
        Cursor cursor = null;
        ActivitiesModel latestActivitiesModel = null;

        // With no selection, this returns the newest row of any activity type.
        cursor = query(DAContentProvider.URI_ACTIVITY, ActivitiesTable.ACTIVITIES_TABLE_COLUMNS,
                null, null, "activity_time_stamp DESC");

        try {
            if ((cursor != null) && cursor.moveToFirst()) {
                latestActivitiesModel = new ActivitiesModel(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return latestActivitiesModel;
    }

    /**
     * Get activities from DB
     *
     * @return list of activities
     */
    @Override
    public List<ActivitiesModel> getAllActivities(boolean filterTransitionActivities) {
        Cursor cursor = null;
        List<ActivitiesModel> activitiesModelList = new ArrayList<>();

        // The limit is appended to the sort string, so the cap of 2000 newest rows depends on the
        // provider placing that string at the end of its SQL.
        cursor = query(DAContentProvider.URI_ACTIVITY, ActivitiesTable.ACTIVITIES_TABLE_COLUMNS,
                null, null, "activity_time_stamp DESC limit 2000");

        try {
            // The list is never null: it stays empty when there are no rows, and rows read before
            // an exception are kept.
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    activitiesModelList.add(new ActivitiesModel(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return activitiesModelList;
    }

    @Override
    public List<ActivitiesModel> getAllActivityTransition() {
        Cursor cursor = null;
        List<ActivitiesModel> activitiesModelList = null;

        // Keeps every row whose activity_transition is not -1, with -1 bound as the string "-1".
        String selection = "activity_transition!= ?";
        String selectArgs[] = new String[]{String.valueOf(-1)};

        cursor = query(DAContentProvider.URI_ACTIVITY, ActivitiesTable.ACTIVITIES_TABLE_COLUMNS,
                selection, selectArgs, "activity_time_stamp DESC ");

        try {
            // Unlike getAllActivities, this returns null when there are no rows. A new cursor sits
            // before the first row, so the moveToNext loop reads from the first row onward.
            if ((cursor != null) && cursor.getCount() > 0) {
                activitiesModelList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    activitiesModelList.add(new ActivitiesModel(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return activitiesModelList;
    }

    /**
     * Find the latest in-vehicle activity (type 0) whose activity_transition is 0.
     * Get only first one from the DESC order.
     *
     * @return latestActivitiesModel object if found; otherwise, null
     */
    @Override
    public ActivitiesModel getLatestInVehicleTransition() {
        // Selection becomes "activity_transition=0 AND activity_type=?" with 0, the in-vehicle type.
        Cursor cursor = query(DAContentProvider.URI_ACTIVITY, ActivitiesTable.ACTIVITIES_TABLE_COLUMNS,
                            "activity_transition=" + 0 + " AND activity_type=?",
                            new String[]{String.valueOf(0)},
                            "activity_time_stamp DESC");
        ActivitiesModel latestActivitiesModel = null;

        // There is no catch block, so an exception from ActivitiesModel reaches the caller, but
        // only after finally has closed the cursor.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                latestActivitiesModel = new ActivitiesModel(cursor);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return latestActivitiesModel;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // Forwards all arguments unchanged to the resolver, and the result may be null.
        return mContentResolver.query(uri, columns, selection, selectionArgs, orderBy);
    }
}
