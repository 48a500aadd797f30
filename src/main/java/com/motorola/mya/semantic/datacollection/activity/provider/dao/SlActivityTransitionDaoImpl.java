/*
 * Stores activity transitions through a content provider and reads them back joined with location
 * fixes. A single lazily created instance keeps the application Context and a raw SQLite
 * connection taken from the provider's DatabaseHelper. addActivityTransition inserts through the
 * content resolver inherited from the superclass, then passes the values and the returned uri to
 * BmobUtil. Three getTransitionContext overloads build SQL text that cross-joins location with
 * activity_transition. They keep location rows within 30 seconds of each transition, group by
 * transition time and turn each row into a TransitionContext. getActivityTransitionWithNullObjId
 * and query run raw SQL on the same connection.
 */
package com.motorola.mya.semantic.datacollection.activity.provider.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;


import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.location.provider.models.TransitionContext;
import com.motorola.mya.semantic.utils.BmobUtil;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.ArrayList;
import java.util.List;

public class SlActivityTransitionDaoImpl extends ActivityTransitionDaoImpl {
    /**
     * Built from the runtime class name and used as the tag for both LogUtil and Log output.
     */
    private String TAG = "SemanticLocations:" + this.getClass().getName();

    /**
     * Lint is suppressed because a static field holds a Context; getInstance only ever stores the
     * application context here.
     */
    @SuppressLint("StaticFieldLeak")
    private static SlActivityTransitionDaoImpl mActivityTransitionDAO;

    /**
     * Reads go straight to this connection with rawQuery, while the insert in
     * addActivityTransition goes through the content resolver.
     */
    private SQLiteDatabase mDBConnection;
    private Context mContext;

    /**
     * With HEAT_MAP the day queries use only a lower time bound, so they cover everything from the
     * start of that day onward.
     */
    public static final int HEAT_MAP = 0;

    /**
     * With any map value other than HEAT_MAP, including this one, the day queries are limited to a
     * single 24-hour window.
     */
    public static final int MARK_MAP = 1;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the width of the MARK_MAP window.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;

    private SlActivityTransitionDaoImpl(Context context) {
        super(context);
        mContext = context;
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Accepts 0 to 8 inclusive. For a value outside that range, such as -1, the callers leave out
     * the activity_type condition, so every type is returned.
     */
    private boolean checkActivityType(int activityType) {
        return activityType >= 0 && activityType <= 8;
    }

    /**
     * Only the first call constructs the instance; later calls ignore their context argument and
     * return the cached object.
     */
    public static SlActivityTransitionDaoImpl getInstance(Context context) {
        if (mActivityTransitionDAO == null) {
            mActivityTransitionDAO = new SlActivityTransitionDaoImpl(context.getApplicationContext());
        }
        return mActivityTransitionDAO;
    }

    @Override
    public void addActivityTransition(ActivityTransitionModel activityTransitionModel) {
        // A null model is ignored, and so is one that isDuplicated reports, so nothing is inserted
        // or forwarded.
        if (activityTransitionModel != null && !isDuplicated(activityTransitionModel)) {
            ContentValues contentValues = activityTransitionModel.toContentValues();
            Uri uri = mContentResolver
                    .insert(SLContentProvider.URI_ACTIVITY_TRANSITION, contentValues);
            // Runs only after the insert, passing the same values and the row uri that the
            // resolver returned.
            BmobUtil.addActivityTransitionBmob(mContext, contentValues, uri);
        }
    }

    /**
     * day goes to TimeUtil.getBeginTimeMillsOfXDay; when that gives zero or less, no time
     * condition is added and all transitions qualify. The result is null, not an empty list, when
     * nothing matches or the query fails.
     */
    public List<TransitionContext> getTransitionContext(int day, int activityType, int map) {
        long currentTime = System.currentTimeMillis();
        StringBuffer sqlBuffer = new StringBuffer("SELECT * ");
        // Grouped by transition time, SQLite fills the bare SELECT * columns from the row that
        // reaches this min(), so each group reports the location fix closest in time to its
        // transition.
        sqlBuffer.append(",min(abs(location.time_stamp-activity_transition.transition_time_in_millis)) ");
        sqlBuffer.append("FROM location, activity_transition WHERE ");
        long beginTime = TimeUtil.getBeginTimeMillsOfXDay(day);
        if (beginTime > 0) {
            if (map == HEAT_MAP) {
                sqlBuffer.append("activity_transition.transition_time_in_millis >= ")
                        .append(beginTime).append(" AND ");
            } else {
                // For a start time B this keeps transitions in [B, B + 86,400,000), that is,
                // exactly one day.
                sqlBuffer.append("activity_transition.transition_time_in_millis >= ")
                        .append(beginTime).append(" AND ")
                        .append("activity_transition.transition_time_in_millis < ")
                        .append(beginTime + ONE_DAY_MS).append(" AND ");
            }

        }
        // Appended only for a valid type; the string always ends with " AND " so the 30-second
        // location clause can follow.
        if (checkActivityType(activityType)) {
            sqlBuffer.append("activity_transition.activity_type = ")
                    .append(activityType).append(" AND ");
        }
        // delta 30000 means 30s
        sqlBuffer.append("location.time_stamp BETWEEN ")
                .append("activity_transition.transition_time_in_millis-30000 AND ")
                .append("activity_transition.transition_time_in_millis+30000 ")
                .append("group by ")
                .append("activity_transition.transition_time_in_millis ")
                .append("order by ")
                .append("activity_transition.transition_time_in_millis asc");

        String sql = sqlBuffer.toString();
        LogUtil.d(TAG, "getTransitionContext sql: " + sql);
        Cursor cursor = null;
        // Stays null when the cursor is empty or an exception is thrown, so callers must check for
        // null.
        List<TransitionContext> list = null;
        try {
            cursor = mDBConnection.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(new TransitionContext(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getTransitionContext Exception: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The elapsed time covers both building the SQL and reading every row.
        long resultTime = System.currentTimeMillis();
        int size = list == null ? 0 : list.size();
        LogUtil.d(TAG, "getTransitionContext TransitionContext list size: "
                + size + " query spend(ms): " + (resultTime - currentTime));
        return list;
    }

    /**
     * Selects transitions in [time - minute*60000, time). For example, minute = 10 gives [time -
     * 600000, time). The bounds do not depend on any map mode, and null is returned when nothing
     * matches.
     */
    public List<TransitionContext> getTransitionContext(long time, int minute, int activityType) {
        long currentTime = System.currentTimeMillis();
        StringBuffer sqlBuffer = new StringBuffer("SELECT * ");
        sqlBuffer.append(",min(abs(location.time_stamp-activity_transition.transition_time_in_millis)) ");
        sqlBuffer.append("FROM location, activity_transition WHERE ");
        sqlBuffer.append("activity_transition.transition_time_in_millis >= ")
                .append(time - minute * 60 * 1000).append(" AND ")
                .append("activity_transition.transition_time_in_millis < ").append(time)
                .append(" AND ");

        if (checkActivityType(activityType)) {
            sqlBuffer.append("activity_transition.activity_type = ")
                    .append(activityType).append(" AND ");
        }
        // delta 30000 means 30s
        sqlBuffer.append("location.time_stamp BETWEEN ")
                .append("activity_transition.transition_time_in_millis-30000 AND ")
                .append("activity_transition.transition_time_in_millis+30000 ")
                .append("group by ")
                .append("activity_transition.transition_time_in_millis ")
                .append("order by ")
                .append("activity_transition.transition_time_in_millis asc");

        String sql = sqlBuffer.toString();
        LogUtil.d(TAG, "getTransitionContext sql: " + sql);
        Cursor cursor = null;
        List<TransitionContext> list = null;
        try {
            cursor = mDBConnection.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(new TransitionContext(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getTransitionContext Exception: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long resultTime = System.currentTimeMillis();
        int size = list == null ? 0 : list.size();
        LogUtil.d(TAG, "getTransitionContext TransitionContext list size: "
                + size + " query spend(ms): " + (resultTime - currentTime));
        return list;
    }

    /**
     * Unlike the other overloads, this one takes a ready-made SQL list of types and does not check
     * them against checkActivityType.
     */
    public List<TransitionContext> getTransitionContext(int day, String activityTypes, int map, boolean isModified) {
        long currentTime = System.currentTimeMillis();
        StringBuffer sqlBuffer = new StringBuffer("SELECT * ");
        sqlBuffer.append(",min(abs(location.time_stamp-activity_transition.transition_time_in_millis)) ");
        sqlBuffer.append("FROM location, activity_transition WHERE ");
        long beginTime = TimeUtil.getBeginTimeMillsOfXDay(day);
        if (beginTime > 0) {
            if (map == HEAT_MAP) {
                sqlBuffer.append("activity_transition.transition_time_in_millis >= ")
                        .append(beginTime).append(" AND ");
            } else {
                sqlBuffer.append("activity_transition.transition_time_in_millis >= ")
                        .append(beginTime).append(" AND ")
                        .append("activity_transition.transition_time_in_millis < ")
                        .append(beginTime + ONE_DAY_MS).append(" AND ");
            }
        }

        // When isModified is true, only rows whose filted column equals 1 are kept.
        if (isModified) {
            sqlBuffer.append("activity_transition.filted = 1").append(" AND ");
        }
        // activityTypes is appended as-is, so it must be a parenthesised list such as "(0,7)". A
        // malformed list makes rawQuery throw, and the catch below turns that into a null result.
        sqlBuffer.append("activity_transition.activity_type in ")
                .append(activityTypes).append(" AND ");

        // delta 30000 means 30s
        sqlBuffer.append("location.time_stamp BETWEEN ")
                .append("activity_transition.transition_time_in_millis-30000 AND ")
                .append("activity_transition.transition_time_in_millis+30000 ")
                .append("group by ")
                .append("activity_transition.transition_time_in_millis ")
                .append("order by ")
                .append("activity_transition.transition_time_in_millis asc");

        String sql = sqlBuffer.toString();
        LogUtil.d(TAG, "getTransitionContext sql: " + sql);
        Cursor cursor = null;
        List<TransitionContext> list = null;
        try {
            cursor = mDBConnection.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(new TransitionContext(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getTransitionContext Exception: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long resultTime = System.currentTimeMillis();
        int size = list == null ? 0 : list.size();
        LogUtil.d(TAG, "getTransitionContext TransitionContext list size: "
                + size + " query spend(ms): " + (resultTime - currentTime));
        return list;
    }

    @Override
    public List<ActivityTransitionModel> getActivityTransitionWithNullObjId() {
        // Unlike getTransitionContext, this returns an empty list instead of null when there are
        // no rows.
        List<ActivityTransitionModel> results = new ArrayList<>();
        // Matches rows whose object_id is an empty string or NULL, newest _id first, at most 50
        // rows (offset 0, count 50).
        final String selectQuery = "select * from activity_transition where "
                + "object_id = \"\" or object_id is null order by "
                + "_id desc limit 0, 50";

        Cursor cursor = query(selectQuery);
        // A null cursor returns the empty list right away, so the finally block never calls close
        // on null.
        if (cursor == null) {
            return results;
        }
        try {
            while(cursor.moveToNext()) {
                results.add(new ActivityTransitionModel(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return results;
    }

    /**
     * Runs the complete SQL on the provider's connection with no bind arguments, so any values
     * must already be written into the string.
     */
    @Override
    public Cursor query(String sql) {
        return mDBConnection.rawQuery(sql, null);
    }
}
