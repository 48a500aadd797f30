/*
 * Holds one row of the activities table, built either from a query cursor or from a Play Services
 * DetectedActivity, and turns back into ContentValues for insert. The cursor constructor reads
 * columns by position, so the projection must be ActivitiesTable.ACTIVITIES_TABLE_COLUMNS.
 * toString produces a fixed-width one-line summary of the time, name and confidence.
 */
package com.motorola.mya.user.datacollection.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.user.datacollection.provider.db.ActivitiesTable;
import com.motorola.mya.user.datacollection.util.GUtils;

public class ActivitiesModel {
    private long mActivityTimeStamp;
    private String mActivityName;
    private int  mActivityType;
    private int mActivityTransition;
    private int mActivityConfidence;
    private String mActivityTime;
    private String mActivityDate;
    private long mCreateTime;

    /**
     * Reads positions 0 to 7 in the order of ActivitiesTable.ACTIVITIES_TABLE_COLUMNS. A cursor
     * with a different projection or column order leaves fields holding the wrong columns.
     */
    public ActivitiesModel(Cursor cursor) {
        int index = 0;
        mActivityTimeStamp = cursor.getLong(index++);
        mActivityName = cursor.getString(index++);
        mActivityType = cursor.getInt(index++);
        mActivityTransition = cursor.getInt(index++);
        mActivityConfidence = cursor.getInt(index++);
        mActivityTime = cursor.getString(index++);
        mActivityDate = cursor.getString(index++);
        mCreateTime = cursor.getLong(index);
    }

    /**
     * Activity date and transition are not set here, so they stay null and 0 until their setters
     * run. The name comes from GUtils for the detected type. The SQL time string and the stored
     * timestamp both come from the same activityTimeStamp argument.
     */
    public ActivitiesModel(DetectedActivity activity, long activityTimeStamp) {
        mActivityName = GUtils.getActivityNameByType(activity.getType());
        mActivityType = activity.getType();
        mActivityConfidence = activity.getConfidence();
        mActivityTime = TimeUtil.formatSqlTime(activityTimeStamp);
        mActivityTimeStamp = activityTimeStamp;
        mCreateTime = System.currentTimeMillis();
    }

    /**
     * Leaves every field at its default of 0 or null; the setters fill them in.
     */
    public ActivitiesModel() {

    }

    public int getActivityConfidence() {
        return mActivityConfidence;
    }

    public String getActivityDate() {
        return mActivityDate;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public String getActivityTime() {
        return mActivityTime;
    }

    public long getActivityTimeStamp() {
        return mActivityTimeStamp;
    }

    public int getActivityTransition() {
        return mActivityTransition;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public void setActivityConfidence(int activityConfidence) {
        this.mActivityConfidence = activityConfidence;
    }

    public void setActivityDate(String activityDate) {
        this.mActivityDate = activityDate;
    }

    public void setActivityName(String activityName) {
        this.mActivityName = activityName;
    }

    public void setActivityTime(String activityTime) {
        this.mActivityTime = activityTime;
    }

    public void setActivityTimeStamp(long activityTimeStamp) {
        this.mActivityTimeStamp = activityTimeStamp;
    }

    public void setActivityTransition(int activityTransition) {
        this.mActivityTransition = activityTransition;
    }

    public void setActivityType(int activityType) {
        this.mActivityType = activityType;
    }

    public void setmCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    @Override
    public String toString() {
        // A zero timestamp prints "--" instead of a formatted time, and a zero confidence prints
        // "--" instead of "Confidence:N". For example, confidence 75 gives "Confidence:75"
        // right-aligned in 14 characters, while the name is left-aligned in 13.
        return String.format("%14s -- %-13s%14s",
                mActivityTimeStamp == 0 ? "--" : TimeUtil.formatLocalFullTime(mActivityTimeStamp),
                mActivityName,
                getActivityConfidence() != 0 ? "Confidence:" + getActivityConfidence() : "--");
    }

    public ContentValues toContentValues() {
        // Writes all eight columns, including the timestamp primary key. Inserting two models that
        // have the same timestamp therefore conflicts rather than adding a second row.
        ContentValues values = new ContentValues(6);
        values.put(ActivitiesTable.KEY_ACTIVITY_TIMESTAMP, mActivityTimeStamp);
        values.put(ActivitiesTable.KEY_ACTIVITY_NAME, mActivityName);
        values.put(ActivitiesTable.KEY_ACTIVITY_TYPE, mActivityType);
        values.put(ActivitiesTable.KEY_ACTIVITY_TRANSITION, mActivityTransition);
        values.put(ActivitiesTable.KEY_ACTIVITY_CONFIDENCE, mActivityConfidence);
        values.put(ActivitiesTable.KEY_ACTIVITY_TIME, mActivityTime);
        values.put(ActivitiesTable.KEY_ACTIVITY_DATE, mActivityDate);
        values.put(ActivitiesTable.KEY_ACTIVITY_CREATETIME, mCreateTime);
        return values;
    }
}
