/*
 * Holds one app-usage session in memory and converts it to and from rows of the app usage table. A
 * session is created at its start with stop time equal to start time and foreground status.
 * setStopTime closes it and computes the seconds spent. It is then written as a full insert, a
 * stop-time update or a label-only update. Rows read from a cursor fill every field, with defaults
 * and an error log for absent columns. Timestamps stay as long values and are converted to strings
 * only at the row boundary through Utils.
 */
package com.motorola.mya.semantic.misc.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.misc.provider.db.AppUsageTable;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Simple model representing a row in the app usage table
 */

public class AppUsageModel {
    private final String     TAG         = Utils.getTagName(this.getClass());
    public static final int STATUS_BACKGROUND = 0;
    public static final int STATUS_FOREGROUND = 1;

    private int     mID;
    private String  mPackageName;
    private long    mStartTime;
    private long    mStopTime;
    private int     mIsCommuting;
    private int     mStatus;
    private long    mForegroundTime;

    public AppUsageModel(String packageName, long startTime, int isCommuting) {
        mID = 0; // Sentinel indicating "not set".
        this.mPackageName = packageName;
        this.mStartTime = startTime;
        this.mIsCommuting = isCommuting;
        // Stop time starts equal to start time, so a row written before the session ends spans
        // zero time.
        this.mStopTime = startTime;
        // 1 equals STATUS_FOREGROUND; the session counts as foreground until setStopTime sets it
        // to 0.
        this.mStatus = 1;
        mForegroundTime = 0;
    }

    public AppUsageModel(Cursor cursor) {
        updateWithCursor(cursor);
    }

    public int getID() {
        return mID;
    }

    public boolean getIsCommuting() {
        return mIsCommuting == 1;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setID(int id) {
        // The id can be set only once: after a nonzero id from setID or a cursor, later calls are
        // ignored, and setID(0) leaves it unset.
        if (mID == 0) {
            mID = id;
        }
    }

    public void setIsCommuting(boolean isCommuting) {
        this.mIsCommuting = (isCommuting ? 1 : 0);
    }

    public void setStopTime(long stopTime) {
        mStopTime = stopTime;
        mStatus = 0;
        // Elapsed milliseconds become whole seconds, truncated; start 10,000 and stop 75,500 give
        // 65. A stop time before the start gives a negative value.
        mForegroundTime = (stopTime - mStartTime) / 1000;

    }

    public ContentValues toFullContentValues() {
        // _id is left out so the database assigns it on insert.
        ContentValues values = new ContentValues(6);

        values.put(AppUsageTable.COLUMN_PKG_NAME, mPackageName);
        values.put(AppUsageTable.COLUMN_START_TIME, Utils.datetime2string(mStartTime));
        values.put(AppUsageTable.COLUMN_STOP_TIME, Utils.datetime2string(mStopTime));
        values.put(AppUsageTable.COLUMN_COMMUTING, mIsCommuting);
        values.put(AppUsageTable.COLUMN_STATUS, mStatus);
        values.put(AppUsageTable.COLUMN_FOREGROUND_TIME, mForegroundTime);

        return values;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppUsageModel:");
        sb.append(" PkgName : " + mPackageName);
        sb.append(" StartTime : " + Utils.datetime2string(mStartTime));
        sb.append(" StopTime : " + Utils.datetime2string(mStopTime));
        sb.append(" Status : in " + ((mStatus == 1) ? "foreground" : "background"));
        sb.append(" ForegroundTime(s) : " + mForegroundTime);
        sb.append(" Commuting : " + mIsCommuting);

        return sb.toString();
    }

    /**
     * Carries only the fields that setStopTime changes, for updating the row of a session that has
     * ended.
     */
    public ContentValues toUpdateContentValues() {
        ContentValues values = new ContentValues(6);

        values.put(AppUsageTable.COLUMN_STOP_TIME, Utils.datetime2string(mStopTime));
        values.put(AppUsageTable.COLUMN_STATUS, mStatus);
        values.put(AppUsageTable.COLUMN_FOREGROUND_TIME, mForegroundTime);

        return values;
    }

    /**
     * Carries only the commuting label, so relabeling a row leaves its times and status untouched.
     */
    public ContentValues toUpdateLabelValues() {
        ContentValues values = new ContentValues(6);

        values.put(AppUsageTable.COLUMN_COMMUTING, mIsCommuting);

        return values;
    }

    /**
     * Missing columns are logged and replaced with defaults instead of throwing, so a partial
     * projection still yields a usable model.
     */
    public void updateWithCursor(Cursor cursor) {
        int columnIndex;

        columnIndex = cursor.getColumnIndex(AppUsageTable._ID);
        if (columnIndex >= 0) {
            mID = cursor.getInt(columnIndex);
        } else {
            mID = 0;
            LogUtil.e(TAG, "Column '" + AppUsageTable._ID + "' not found");
        }

        columnIndex = cursor.getColumnIndex(AppUsageTable.COLUMN_PKG_NAME);
        if (columnIndex >= 0) {
            mPackageName = cursor.getString(columnIndex);
        } else {
            mPackageName = "UNKNOWN";
            LogUtil.e(TAG, "Column '" + AppUsageTable.COLUMN_PKG_NAME + "' not found");
        }

        columnIndex = cursor.getColumnIndex(AppUsageTable.COLUMN_START_TIME);
        // If the column is absent, the literal UNKNOWN is passed to Utils.string2datetime, and the
        // result depends on that helper.
        String str = "UNKNOWN";
        if (columnIndex >= 0) {
            str = cursor.getString(columnIndex);
        } else {
            LogUtil.e(TAG, "Column '" + AppUsageTable.COLUMN_START_TIME + "' not found");
        }
        mStartTime = Utils.string2datetime(str);

        columnIndex = cursor.getColumnIndex(AppUsageTable.COLUMN_STOP_TIME);
        if (columnIndex >= 0) {
            str = cursor.getString(columnIndex);
        } else {
            str = "UNKNOWN";
            LogUtil.e(TAG, "Column '" + AppUsageTable.COLUMN_STOP_TIME + "' not found");
        }

        mStopTime = Utils.string2datetime(str);

        columnIndex = cursor.getColumnIndex(AppUsageTable.COLUMN_STATUS);
        if (columnIndex >= 0) {
            mStatus = cursor.getInt(columnIndex);
        } else {
            mStatus = 0;
            LogUtil.e(TAG, "Column '" + AppUsageTable.COLUMN_STATUS + "' not found");
        }

        columnIndex = cursor.getColumnIndex(AppUsageTable.COLUMN_FOREGROUND_TIME);
        if (columnIndex >= 0) {
            // The stored seconds are read as an int and widened to the long field.
            mForegroundTime = cursor.getInt(columnIndex);
        } else {
            mForegroundTime = 0;
            LogUtil.e(TAG, "Column '" + AppUsageTable.COLUMN_FOREGROUND_TIME + "' not found");
        }

        columnIndex = cursor.getColumnIndex(AppUsageTable.COLUMN_COMMUTING);
        if (columnIndex >= 0) {
            // Read as a raw int; getIsCommuting is true only when the stored value is exactly 1.
            mIsCommuting = cursor.getInt(columnIndex);
        } else {
            mIsCommuting = 0;
            LogUtil.e(TAG, "Column '" + AppUsageTable.COLUMN_COMMUTING + "' not found");
        }

    }
}
