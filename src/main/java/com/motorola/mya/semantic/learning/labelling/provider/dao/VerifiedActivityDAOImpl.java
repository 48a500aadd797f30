/*
 * Stores verified activity transitions in the verified_activity table and pairs each transition
 * with the location row recorded nearest to it in time. Single and batch inserts write straight to
 * the SQLite connection from SLContentProvider.DatabaseHelper, while deletes and Uri queries go
 * through the ContentResolver. getTransitionContext and getTransitionLocations build the same join
 * of location and verified_activity and differ only in their filters and in the models built from
 * each row. One shared instance, made by getInstance, holds the connection and resolver for every
 * caller.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import static com.motorola.mya.semantic.learning.labelling.provider.db.VerifiedActivityTable.COLUMN_ACTIVITY_TYPE;
import static com.motorola.mya.semantic.learning.labelling.provider.db.VerifiedActivityTable.COLUMN_TRANSITION_TIME_IN_MILLIS;
import static com.motorola.mya.semantic.learning.labelling.provider.db.VerifiedActivityTable.COLUMN_TRANSITION_TYPE;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.provider.models.TransitionContext;
import com.motorola.mya.semantic.learning.labelling.provider.db.VerifiedActivityTable;
import com.motorola.mya.semantic.learning.labelling.provider.models.VerifiedActivityModel;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for activity
 */

public class VerifiedActivityDAOImpl implements VerifiedAcitivityDAO {

  /**
   * 24 × 3600 × 1000 = 86,400,000 ms, which fits in an int, so the int arithmetic does not
   * overflow. It is added to the day start to get the exclusive upper bound of the MARK_MAP
   * window.
   */
  private static final long ONE_DAY_MS = 24 * 3600 * 1000;
  private Context mContext;
  private ContentResolver mContentResolver;
  private SQLiteDatabase mDBConnection;
  /**
   * The single shared instance, with the lint warning for a static Context holder suppressed.
   * getInstance passes it the application context rather than the caller's.
   */
  @SuppressLint("StaticFieldLeak")
  private static VerifiedActivityDAOImpl mVerifiedActivityDao = null;
  private String TAG = "SemanticLocations:" + this.getClass().getName();
  /**
   * Values for the mapMode argument of getTransitionContext. HEAT_MAP keeps every transition from
   * the chosen day onward. Any other value, MARK_MAP included, keeps only that one day.
   */
  public static final int HEAT_MAP = 0;
  public static final int MARK_MAP = 1;

  /**
   * Accepts activity types 0 to 8 inclusive. For a value outside that range, such as -1,
   * getTransitionContext adds no activity filter.
   */
  private boolean checkActivityType(int activityType){
    return activityType >= 0 && activityType <= 8;
  }

  /**
   * The first call creates the instance from the given context's application context. Every later
   * call returns that same object and ignores its context argument.
   */
  public static VerifiedActivityDAOImpl getInstance(Context context) {
    if (mVerifiedActivityDao == null) {
      mVerifiedActivityDao = new VerifiedActivityDAOImpl(context.getApplicationContext());
    }
    return mVerifiedActivityDao;
  }

  /**
   * The resolver and the connection are fetched once here and reused by every method.
   */
  private VerifiedActivityDAOImpl(Context mContext) {
    this.mContext = mContext;
    mContentResolver = mContext.getContentResolver();
    mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(mContext);
  }

  /**
   * Uses replace rather than insert because transition_time_in_millis is the table's INTEGER
   * PRIMARY KEY. A model with an existing transition time therefore overwrites that row instead of
   * failing.
   */
  @Override
  public void addVerifiedAcitivity(VerifiedActivityModel verifiedActivityModel) {
    ContentValues cVal = verifiedActivityModel.toContentValues();
    mDBConnection.replace(VerifiedActivityTable.TABLE_NAME, null, cVal);
  }

  /**
   * All rows go in one transaction. If any replace throws, setTransactionSuccessful is skipped, so
   * endTransaction rolls back the whole batch and nothing is stored. An empty list commits an
   * empty transaction.
   */
  @Override
  public void addVerifiedAcitivityList(List<VerifiedActivityModel> list) {
    try {
      mDBConnection.beginTransaction();
      for (VerifiedActivityModel action : list) {
        ContentValues cVal = action.toContentValues();
        mDBConnection.replace(VerifiedActivityTable.TABLE_NAME, null, cVal);
      }
      mDBConnection.setTransactionSuccessful();
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      try {
        if (mDBConnection != null) {
          mDBConnection.endTransaction();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Deletes through the provider's verified activity Uri instead of the direct connection that the
   * add methods use.
   */
  @Override
  public void deleteVerifiedAcitivity(String where, String[] whereArgs) {
    mContentResolver.delete(SLContentProvider.URI_VERIFIED_ACTIVITY, where, whereArgs);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
  }

  /**
   * Runs the SQL text as given, with no bound arguments. The caller owns the returned cursor and
   * must close it.
   */
  @Override
  public Cursor query(String rawQuerySql) {
    return mDBConnection.rawQuery(rawQuerySql, null);
  }

  @Override
  public List<TransitionContext> getTransitionContext(int daysAgo, int activityType, int mapMode) {
    // Start time for the query duration logged at the end.
    long start = System.currentTimeMillis();
    List<TransitionContext> results = new ArrayList<>();
    Cursor cursor = null;
    // The FROM clause pairs every location row with every transition, and the WHERE clause built
    // below narrows the pairs. Each optional filter ends with " AND ", so the time-window
    // condition that is always appended completes the clause.
    StringBuilder sbSelect = new StringBuilder(
        "SELECT * ,min(abs(location.time_stamp-verified_activity.transition_time_in_millis)) FROM location, verified_activity WHERE ");
    long beginTimeOfDay = TimeUtil.getBeginTimeMillsOfXDay(daysAgo);
    // Time bounds are added only when TimeUtil returns a positive day start. Otherwise transitions
    // from all days are searched.
    if(beginTimeOfDay > 0) {
      if (mapMode == HEAT_MAP) {
        sbSelect.append(VerifiedActivityTable.TABLE_NAME).append(".").append(
            COLUMN_TRANSITION_TIME_IN_MILLIS).append(" >= ").append(beginTimeOfDay).append(
            " AND ");
      } else {
        // Builds the half-open window [begin, begin + ONE_DAY_MS). For example, a begin of
        // 1,000,000,000,000 gives an upper bound of 1,000,086,400,000.
        sbSelect.append(VerifiedActivityTable.TABLE_NAME).append(".").append(
            COLUMN_TRANSITION_TIME_IN_MILLIS).append(" >= ").append(beginTimeOfDay).append(
            " AND ").append(VerifiedActivityTable.TABLE_NAME).append(".").append(COLUMN_TRANSITION_TIME_IN_MILLIS)
            .append(" < ").append(beginTimeOfDay+ONE_DAY_MS).append(" AND ");
      }
    }
    if (checkActivityType(activityType)) {
      sbSelect.append(VerifiedActivityTable.TABLE_NAME)
          .append(".")
          .append(COLUMN_ACTIVITY_TYPE)
          .append(" = ")
          .append(activityType)
          .append(" AND ");
    }
    // Keeps location rows whose time_stamp is within 30,000 ms of the transition, inclusive: a
    // transition at 1,000,000 matches stamps 970,000 to 1,030,000. Grouping by transition time
    // with min() makes SQLite take the bare columns from the closest location row, so each
    // transition yields one row. A transition with no location in the window yields none.
    sbSelect
        .append("location.time_stamp")
        .append(" BETWEEN ")
        .append(VerifiedActivityTable.TABLE_NAME)
        .append(".")
        .append(COLUMN_TRANSITION_TIME_IN_MILLIS)
        .append("-30000 AND ")
        .append(VerifiedActivityTable.TABLE_NAME)
        .append(".")
        .append(COLUMN_TRANSITION_TIME_IN_MILLIS)
        .append("+30000")
        .append(" group by verified_activity.transition_time_in_millis")
        .append(" order by verified_activity.transition_time_in_millis asc");
    LogUtil.d(TAG, "getTransitionContext sql: " + sbSelect.toString());
    try {
      // The numeric filters are written into the SQL text, so no selection arguments are passed.
      cursor = mDBConnection.rawQuery(sbSelect.toString(), null);
      // An empty result leaves the returned list empty.
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          TransitionContext transitionContext = new TransitionContext(cursor);
          results.add(transitionContext);
        }
      }
    } catch (Exception ex) {
      // On failure the method still returns the rows read before the exception, which may be none.
      ex.printStackTrace();
      Log.e(TAG, "getTransitionContext Exception: " + ex.toString());
    } finally {
      // The cursor is closed on both the success path and the failure path.
      if (cursor != null) {
        cursor.close();
      }
    }
    long end = System.currentTimeMillis();
    LogUtil.d(TAG, "getTransitionContext TransitionContext list size: " + results.size() + " query spend(ms): " + (end-start));
    return results;
  }

  /**
   * Uses the same join and nearest-location grouping within ±30,000 ms as getTransitionContext,
   * but with no day window.
   */
  @Override
  public List<LocationModel> getTransitionLocations(int activityType) {
    long start = System.currentTimeMillis();
    List<LocationModel> results = new ArrayList<>();
    Cursor cursor = null;
    StringBuilder sbSelect = new StringBuilder(
        "SELECT * ,min(abs(location.time_stamp-verified_activity.transition_time_in_millis)) FROM location, verified_activity WHERE ");
    // The argument is compared with the transition_type column. A value of -1 skips the filter,
    // and any other value is applied without a range check.
    if (activityType != -1) {
      sbSelect.append(VerifiedActivityTable.TABLE_NAME)
          .append(".")
          .append(COLUMN_TRANSITION_TYPE)
          .append(" = ")
          .append(activityType)
          .append(" AND ");
    }
    sbSelect
        .append("location.time_stamp")
        .append(" BETWEEN ")
        .append(VerifiedActivityTable.TABLE_NAME)
        .append(".")
        .append(COLUMN_TRANSITION_TIME_IN_MILLIS)
        .append("-30000 AND ")
        .append(VerifiedActivityTable.TABLE_NAME)
        .append(".")
        .append(COLUMN_TRANSITION_TIME_IN_MILLIS)
        .append("+30000")
        .append(" group by verified_activity.transition_time_in_millis")
        .append(" order by verified_activity.transition_time_in_millis asc");
    LogUtil.d(TAG, "getTransitionLocations sql: " + sbSelect.toString());
    try {
      cursor = mDBConnection.rawQuery(sbSelect.toString(), null);
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          // Each row yields a LocationModel, with a VerifiedActivityModel built from the same
          // cursor row attached as its transition.
          LocationModel model = new LocationModel(cursor);
          model.setTransition(new VerifiedActivityModel(cursor));
          results.add(model);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      Log.e(TAG, "getTransitionContext Exception: " + ex.toString());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    long end = System.currentTimeMillis();
    LogUtil.d(TAG, "getTransitionLocations list size: " + results.size() + " query spend(ms): " + (end-start));
    return results;
  }
}
