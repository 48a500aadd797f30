/*
 * Stores and reads activity transition records through the ContentResolver at
 * DAContentProvider.URI_ACTIVITY_TRANSITION. query(String) goes straight to the database
 * connection from SLContentProvider.DatabaseHelper. addActivityTransition skips a record when a
 * row with the same transition time, activity type and transition type already exists, and
 * updateActivityTransition finds rows by the same three fields. The multi-key readers sort by
 * transition_time_in_millis, then created_time, then _id, so rows with equal times still come out
 * in a fixed order. The filtered readers drop transition types 2 and 3. getInstance keeps one
 * lazily created instance built from the first Context.
 */
package com.motorola.mya.user.datacollection.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.user.datacollection.provider.DAContentProvider;
import com.motorola.mya.user.datacollection.provider.db.ActivityTransitionTable;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionDaoImpl implements ActivityTransitionDAO {

    /**
     * Kept because the raw query needs a Context to get the database connection.
     */
    private Context mContext;
    private String TAG = this.getClass().getName();
    protected ContentResolver mContentResolver;
    private static ActivityTransitionDAO mActivityTransitionDAO;

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return mContentResolver.query(uri, columns, selection, selectionArgs, orderBy);
    }

    @Override
    public Cursor query(String rawSql) {
        // This skips the content provider and passes no bind arguments, so rawSql must carry every
        // value inline; the caller closes the returned Cursor.
        return SLContentProvider.DatabaseHelper.getDBConnection(mContext).rawQuery(rawSql, null);
    }

    public ActivityTransitionDaoImpl(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
    }

    /**
     * Accepts activity types 0 through 8 and rejects everything else, which happens before the
     * type is concatenated into SQL.
     */
    private boolean checkActivityType(int activityType) {
        switch (activityType) {
            case 8:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the first context is used; later calls return the existing instance.
     */
    public static ActivityTransitionDAO getInstance(Context context) {
        if (mActivityTransitionDAO == null) {
            mActivityTransitionDAO = new ActivityTransitionDaoImpl(context);
        }

        return mActivityTransitionDAO;
    }

    @Override
    public void addActivityTransition(ActivityTransitionModel activityTransitionModel) {
        // A null model is ignored without any log.
        if (activityTransitionModel != null) {
            // The duplicate check is its own query and runs before the insert.
            if (!isDuplicated(activityTransitionModel)) {
                ContentValues contentValues = activityTransitionModel.toContentValues();
                mContentResolver.insert(DAContentProvider.URI_ACTIVITY_TRANSITION, contentValues);
            }
        }
    }

    @Override
    public void clearTransitionData() {
        // Deletes every row, because the selection is null, through SLContentProvider's URI
        // constant rather than the DAContentProvider one used elsewhere in this class.
        mContentResolver.delete(SLContentProvider.URI_ACTIVITY_TRANSITION, null, null);
    }

    @Override
    public List<ActivityTransitionModel> getActivityTransitionWithFilter() {
        Cursor cursor = null;
        List<ActivityTransitionModel> filterActivityTransitionList = new ArrayList<>();
        // Sorts ascending, oldest first, which is the reverse of getAllActivityTransition; rows
        // with transition_type 2 or 3 are left out.
        cursor = query(DAContentProvider.URI_ACTIVITY_TRANSITION,
                ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS,
                "transition_type!=2 AND transition_type!=3",
                null,
                "transition_time_in_millis ASC, created_time ASC, _id ASC");
        try {
            // Returns an empty list, not null, when nothing matches.
            if ((cursor != null) && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    filterActivityTransitionList.add(new ActivityTransitionModel(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return filterActivityTransitionList;
    }

    @Override
    public List<ActivityTransitionModel> getActivityTransitionWithNullObjId() {
        return null;
    }

    /**
     * Get all activity transition.
     *
     * @return activityTransitionModelList with activity transition records from newest to oldest, if no record, set this list to null.
     */
    @Override
    public List<ActivityTransitionModel> getAllActivityTransition() {
        Cursor cursor = null;
        List<ActivityTransitionModel> activityTransitionModelList = null;

        cursor = query(DAContentProvider.URI_ACTIVITY_TRANSITION,
                ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS,
                null,
                null,
                "transition_time_in_millis DESC, created_time DESC, _id DESC");

        try {
            // Returns null when there are no rows; otherwise the list runs from newest to oldest.
            if ((cursor != null) && cursor.getCount() > 0) {
                activityTransitionModelList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    activityTransitionModelList.add(new ActivityTransitionModel(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return activityTransitionModelList;
    }

    @Override
    public ActivityTransitionModel getLatestInVehicleTransition() {
        Cursor cursor = null;
        ActivityTransitionModel latestTransitionModel = null;

        // Only activity type 0 with transition type 0 or 1 qualifies; the first row of the
        // descending sort is the newest.
        String selection = "activity_type=0 AND (transition_type=0 OR transition_type=1)";
        cursor = query(DAContentProvider.URI_ACTIVITY_TRANSITION,
                ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS,
                selection, null,
                "transition_time_in_millis DESC, created_time DESC, _id DESC");

        try {
            if ((cursor != null) && cursor.moveToFirst()) {
                latestTransitionModel = new ActivityTransitionModel(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return latestTransitionModel;
    }

    @Override
    public ActivityTransitionModel getLatestTransitionOfType(int activityType) {
        // For example, 3 passes the check and yields "activity_type=3 AND (transition_type=0 OR
        // transition_type=1)"; 9 logs a debug line and returns null.
        if (checkActivityType(activityType)) {
            Cursor cursor = null;
            ActivityTransitionModel latestTransitionModel = null;
            String selection = "activity_type=" + activityType + " AND (transition_type=0 OR transition_type=1)";
            cursor = query(DAContentProvider.URI_ACTIVITY_TRANSITION, ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS,
                    selection,
                    null,
                    "transition_time_in_millis DESC, created_time DESC, _id DESC");
            try {
                if ((cursor != null) && cursor.moveToFirst()) {
                    latestTransitionModel = new ActivityTransitionModel(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
            return latestTransitionModel;
        } else {
            Log.d(TAG, "getLatestTransitionOfType, Unsupported activityType " + activityType);
            return null;
        }
    }

    @Override
    public List<ActivityTransitionModel> getLatestTwoTransition() {
        Cursor cursor = null;
        List<ActivityTransitionModel> latestTransitionList = null;

        String selection = "transition_type !=2 AND transition_type !=3";
        cursor = query(DAContentProvider.URI_ACTIVITY_TRANSITION,
                ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS,
                selection, null,
                "transition_time_in_millis DESC limit 2 ");

        try {
            // Returns null when there are no rows, and a list of one when only one row matches.
            if ((cursor != null) && cursor.getCount() > 0) {
                latestTransitionList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    latestTransitionList.add(new ActivityTransitionModel(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return latestTransitionList;
    }

    /**
     * Only transition time, activity type and transition type are compared; created_time and _id
     * play no part. A null argument throws NullPointerException, which addActivityTransition
     * prevents by checking for null first.
     */
    public boolean isDuplicated(ActivityTransitionModel currentTransition) {
        Cursor cursor = null;
        boolean dup = false;
        String selection = "transition_time_in_millis=? AND activity_type=? AND transition_type=?";
        String selectArgs[] = new String[]{String.valueOf(currentTransition.getTransitionTimeInMillis()),
                String.valueOf(currentTransition.getActivityType()),
                String.valueOf(currentTransition.getTransitionType())};

        cursor = query(DAContentProvider.URI_ACTIVITY_TRANSITION, ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS,
                selection,
                selectArgs,
                null);

        try {
            // Any matching row marks a duplicate. If the query fails, the error is printed and dup
            // stays false, so the caller goes on to insert.
            if ((cursor != null) && cursor.moveToFirst()) {
                dup = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return dup;
    }

    @Override
    public void updateActivityTransition(ActivityTransitionModel transition, boolean isFiltered) {
        if (transition != null) {
            // Only the "filted" column is written, as 1 for true and 0 for false.
            ContentValues values = new ContentValues(1);
            values.put("filted", isFiltered?1:0);
            long time = transition.getTransitionTimeInMillis();
            int activityType = transition.getActivityType();
            int transitionType = transition.getTransitionType();

            // The three key values are written into the where clause with no bind arguments, and
            // every row that matches all three is updated.
            mContentResolver.update(DAContentProvider.URI_ACTIVITY_TRANSITION, values,
                    "transition_time_in_millis = " + time + " AND " +
                            "activity_type = " + activityType + " AND " +
                            "transition_type = " +transitionType, null);
        }

    }
}
