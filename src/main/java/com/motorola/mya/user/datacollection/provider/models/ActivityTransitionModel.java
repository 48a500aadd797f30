/*
 * Represents one activity transition, built from a Play Services ActivityTransitionEvent or from a
 * cursor row of the activity_transition table, and turned back into ContentValues for insert. It
 * also implements ActivityStateInterface: getActivityState maps the five supported activity types
 * to a CurrentState whose confidence depends on whether the transition is an enter. Time is kept
 * twice, as epoch milliseconds and as an SQL-formatted string derived from them, and both are
 * written to the table. The filted flag is read from the cursor but not written by
 * toContentValues.
 */
package com.motorola.mya.user.datacollection.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ActivityStateInterface;
import com.motorola.mya.user.datacollection.provider.db.ActivityTransitionTable;
import com.motorola.mya.user.datacollection.util.GUtils;
import com.motorola.mya.semantic.utils.TimeUtil;

import java.util.Date;

public class ActivityTransitionModel implements ActivityStateInterface {
    /**
     * These are the transition codes stored in mTransitionType; the event constructor copies the
     * event's own transition type into that field. toString separates ENTER, EXIT and TILTING and
     * labels every other code SWITCH, while getActivityState checks only for ENTER.
     */
    public static final int TRANSITION_ENTER = 0;
    public static final int TRANSITION_EXIT = 1;
    public static final int TRANSITION_TILTING = 2;
    public static final int TRANSITION_CUSTOM = 3;
    public static final int TRANSITION_SENSOR_STILL = 4;
    public static final int TRANSITION_SENSOR_MOTION = 5;

    /**
     * These are the values of the filted column. isFilted is true only for FILTED_TRANSITION, so
     * any other stored number counts as unfiltered.
     */
    public static final int UNFILTED_TRANSITION = 0;
    public static final int FILTED_TRANSITION = 1;

    private int mID;
    private String mActivityTypeName;
    private int mActivityType;
    private int mTransitionType;
    // transition time in SQL format
    private String mTransitionTimeStamp;
    // the time of activity transition event in millisecond type. the mTransitionTimeStamp is
    // converted from this field.
    private long mTransitionTimeInMillis;
    private long mCreateTime;
    private String mObjectId;
    /**
     * Defaults to unfiltered, so objects made by the event or no-argument constructors report
     * isFilted false until setFilted is called.
     */
    private int mFilted = UNFILTED_TRANSITION;


    /**
     * Reads nine positions in the order of
     * ActivityTransitionTable.ACTIVITY_TRANSITION_TABLE_COLUMNS, with _ID first and filted last.
     * The cursor's projection must match that list.
     */
    public ActivityTransitionModel(Cursor cursor) {
        int index = 0;
        mID = cursor.getInt(index++);
        mActivityTypeName = cursor.getString(index++);
        mActivityType = cursor.getInt(index++);
        mTransitionType = cursor.getInt(index++);
        mTransitionTimeStamp = cursor.getString(index++);
        mTransitionTimeInMillis = cursor.getLong(index++);
        mCreateTime = cursor.getLong(index++);
        mObjectId = cursor.getString(index++);
        mFilted = cursor.getInt(index++);
    }

    public ActivityTransitionModel(ActivityTransitionEvent event) {
        mActivityTypeName = GUtils.getActivityNameByType(event.getActivityType());
        mActivityType = event.getActivityType();
        mTransitionType = event.getTransitionType();
        // Adding the event's elapsed time since boot to the boot time in epoch millis gives
        // wall-clock time. For example, boot time 1,000,000 ms plus elapsed 3,500,400,000 ns gives
        // 1,003,500 ms; integer division drops the sub-millisecond part.
        long epochTime = TimeUtil.getBootTimeInMillis();
        // elapsed nanos since boot converted to epoch millis
        long transitionTimeInMillis =
                event.getElapsedRealTimeNanos() / 1000000L + epochTime;
        // The string column is derived from the same millis, so the two time columns agree. mID
        // and mObjectId stay unset (0 and null), and the table assigns _ID on insert.
        mTransitionTimeStamp = TimeUtil.formatSqlTime(transitionTimeInMillis);
        mTransitionTimeInMillis = transitionTimeInMillis;
        mCreateTime = System.currentTimeMillis();
    }

    public ActivityTransitionModel() {

    }

    /**
     * Names only walking, running, on-bicycle, in-vehicle and still. Any other DetectedActivity
     * type returns null, which getActivityState treats as unsupported.
     */
    private String getTypeByDetectedActivity(int type) {
        if (type == DetectedActivity.WALKING) {
            return "walking";
        } else if (type == DetectedActivity.RUNNING) {
            return "running";
        } else if (type == DetectedActivity.ON_BICYCLE) {
            return "on_bicycle";
        } else if (type == DetectedActivity.IN_VEHICLE) {
            return "in_vehicle";
        } else if (type == DetectedActivity.STILL) {
            return "still";
        }

        return null;
    }

    /**
     * @return the state of the activity, with confidence 90 if the transition type is
     *         TRANSITION_ENTER and 10 otherwise; null for unsupported activity types.
     */
    @Override
    public CurrentState getActivityState() {
        String activityName = getTypeByDetectedActivity(getActivityType());
        if (activityName == null) {
            return null;
        }

        int confidence = 10;
        if (getTransitionType() == TRANSITION_ENTER) {
            confidence = 90;
        }

        // The state's time is the stored transition time in epoch millis, not the creation time.
        return new CurrentState(activityName, confidence, mTransitionTimeInMillis);
    }

    public int getActivityType() {
        return mActivityType;
    }

    public String getActivityTypeName() {
        return mActivityTypeName;
    }


    public long getCreateTime() {
        return mCreateTime;
    }

    public int getFilted() {
        return mFilted;
    }

    public int getID() {
        return mID;
    }

    public String getObjectId() {
        return mObjectId;
    }

    /**
     * Builds a new Date from the epoch millis on each call, so the result is never null.
     */
    public Date getTime() {
        return new Date(mTransitionTimeInMillis);
    }

    public long getTransitionTimeInMillis() {
        return mTransitionTimeInMillis;
    }

    public String getTransitionTimeStamp() {
        return mTransitionTimeStamp;
    }

    public int getTransitionType() {
        return mTransitionType;
    }

    public boolean isFilted() {
        return mFilted == FILTED_TRANSITION;
    }

    public void setActivityType(int activityType) {
        this.mActivityType = activityType;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.mActivityTypeName = activityTypeName;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public void setFilted(int filted) {
        this.mFilted = filted;
    }

    public void setID(int id) {
        this.mID = id;
    }

    public void setTransitionTimeInMillis(long transitionTimeInMillis) {
        this.mTransitionTimeInMillis = transitionTimeInMillis;
    }

    public void setTransitionTimeStamp(String transitionTimeStamp) {
        this.mTransitionTimeStamp = transitionTimeStamp;
    }

    public void setTransitionType(int transitionType) {
        this.mTransitionType = transitionType;
    }

    public ContentValues toContentValues() {
        // Writes seven columns. _ID is left out so SQLite assigns it, and filted is left out so a
        // fresh insert stores NULL there. The initial capacity of 7 matches that count.
        ContentValues values = new ContentValues(7);
        values.put(ActivityTransitionTable.COLUMN_ACTIVITY_TYPE_NAME, mActivityTypeName);
        values.put(ActivityTransitionTable.COLUMN_ACTIVITY_TYPE, mActivityType);
        values.put(ActivityTransitionTable.COLUMN_TRANSITION_TYPE, mTransitionType);
        values.put(ActivityTransitionTable.COLUMN_TRANSITION_TIME_STAMP, mTransitionTimeStamp);
        values.put(ActivityTransitionTable.COLUMN_TRANSITION_TIME_IN_MILLIS,
                mTransitionTimeInMillis);
        values.put(ActivityTransitionTable.COLUMN_CREATE_TIME, mCreateTime);
        values.put(ActivityTransitionTable.COLUMN_OBJECT_ID, mObjectId);
        return values;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // ENTER and EXIT rows show the time, the direction and the name looked up from the type
        // code. Because the padding is concatenated inside the ternary's else branch, EXIT gets
        // six more spaces than ENTER.
        if (getTransitionType() == TRANSITION_ENTER || getTransitionType() == TRANSITION_EXIT) {
            sb.append(getTime() != null ? TimeUtil.formatLocalFullTime(getTime()) : "--");
            sb.append("      ");
            sb.append(getTransitionType() == TRANSITION_ENTER ? "ENTER" : "EXIT" + "      ");
            sb.append("      ");
            sb.append(GUtils.getActivityNameByType(getActivityType()));
        } else if (getTransitionType() == TRANSITION_TILTING) {
            sb.append(getTime() != null ? TimeUtil.formatLocalFullTime(getTime()) : "--");
            sb.append("      ");
            sb.append("ENTER" + "      ");
            sb.append(GUtils.getActivityNameByType(getActivityType()));
        } else {
            sb.append(getTime() != null ? TimeUtil.formatLocalFullTime(getTime()) : "--");
            sb.append("      ");
            sb.append("SWITCH" + "      ");
            sb.append(getActivityTypeName());
        }
        return sb.toString();
    }
}
