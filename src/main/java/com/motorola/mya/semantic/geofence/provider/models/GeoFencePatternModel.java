/*
 * Holds one row of geofence pattern data and maps it to and from database columns. The Cursor
 * constructor reads 14 named columns from the cursor's current row, and toContentValues writes the
 * same 14 keys back, so a stored model can be read back with the same field values. Every column
 * is optional when reading: a missing column gets a default (0, 0.0 or "UNKNOWN") and an error log
 * instead of an exception. getGeofenceTriggeringTime prefers the stored millisecond time and only
 * falls back to rebuilding it from the date and time strings when that value is 0.
 */
package com.motorola.mya.semantic.geofence.provider.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class GeoFencePatternModel {
    /*Log tag*/
    private final String TAG = Utils.getTagName(getClass());

    private int mGeoFenceUID;
    private double mGeofenceLatitude;
    private double mGeofenceLongitude;
    private double mTriggeringLatitude;
    private double mTriggeringLongitude;
    /**
     * 0 means unset; getGeofenceTriggeringTime then derives a time from mDate and the time strings
     * instead.
     */
    private long mTriggeringTimeInMillis;
    private int mTriggeringType;
    /**
     * The enter, exit and dwell strings are each paired with mDate by getGeofenceTriggeringTime,
     * in the order exit, enter, dwell.
     */
    private String mGeofence_Enter_Time;
    private String mGeofence_Exit_Time;
    private String mGeofence_Dwell_Time;
    private String mDate;
    private int mWeekday;
    private String mComments;
    /**
     * Written by toContentValues and read by the Cursor constructor; no getter reads it back from
     * the object.
     */
    private int mLocationId;

    /**
     * Leaves every field at its Java default (0, 0.0, null strings), unlike the Cursor
     * constructor, which uses "UNKNOWN" for missing string columns.
     */
    public GeoFencePatternModel()
    {

    }

    /**
     * The cursor must already be positioned on a row, because each get call reads the current row.
     * Columns are looked up by name, so column order in the query does not matter.
     */
    public GeoFencePatternModel(Cursor cursor)
    {
        int columnIndex = cursor.getColumnIndex("geofence_uid");
        // getColumnIndex returns -1 for an absent column, so only a non-negative index is read.
        // Otherwise the field gets a default and the gap is logged, and the constructor continues
        // with the other columns.
        if (columnIndex >= 0) {
            mGeoFenceUID = cursor.getInt(columnIndex);
        } else {
            mGeoFenceUID = 0;
            LogUtil.e(TAG, "Column 'geofence_uid' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_latitude");
        if (columnIndex >= 0) {
            mGeofenceLatitude = cursor.getDouble(columnIndex);
        } else {
            mGeofenceLatitude = 0.0;
            LogUtil.e(TAG, "Column 'geofence_latitude' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_longitude");
        if (columnIndex >= 0) {
            mGeofenceLongitude = cursor.getDouble(columnIndex);
        } else {
            mGeofenceLongitude = 0.0;
            LogUtil.e(TAG, "Column 'geofence_longitude' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_triggering_latitude");
        if (columnIndex >= 0) {
            mTriggeringLatitude = cursor.getDouble(columnIndex);
        } else {
            mTriggeringLatitude = 0.0;
            LogUtil.e(TAG, "Column 'geofence_triggering_latitude' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_triggering_longitude");
        if (columnIndex >= 0) {
            mTriggeringLongitude = cursor.getDouble(columnIndex);
        } else {
            mTriggeringLongitude = 0.0;
            LogUtil.e(TAG, "Column 'geofence_triggering_longitude' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_triggering_time");
        if (columnIndex >= 0) {
            mTriggeringTimeInMillis = cursor.getLong(columnIndex);
        } else {
            mTriggeringTimeInMillis = 0;
            LogUtil.e(TAG, "Column 'geofence_triggering_time' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_triggering_type");
        if (columnIndex >= 0) {
            mTriggeringType = cursor.getInt(columnIndex);
        } else {
            mTriggeringType = 0;
            LogUtil.e(TAG, "Column 'geofence_triggering_type' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_enter_time");
        if (columnIndex >= 0) {
            mGeofence_Enter_Time = cursor.getString(columnIndex);
        } else {
            // A missing string column yields the non-empty text "UNKNOWN" rather than null or
            // empty, so getGeofenceTriggeringTime treats it as a real time.
            mGeofence_Enter_Time = "UNKNOWN";
            LogUtil.e(TAG, "Column 'geofence_enter_time' not found");
        }

        columnIndex = cursor.getColumnIndex("geofence_exit_time");
        if (columnIndex >= 0) {
            mGeofence_Exit_Time = cursor.getString(columnIndex);
        } else {
            mGeofence_Exit_Time = "UNKNOWN";
            LogUtil.e(TAG, "Column 'geofence_exit_time' not found");
        }

        columnIndex = cursor.getColumnIndex(
                "geofence_dwell_time"
        );
        if (columnIndex >= 0) {
            mGeofence_Dwell_Time = cursor.getString(columnIndex);
        } else {
            mGeofence_Dwell_Time = "UNKNOWN";
            LogUtil.e(TAG, "Column 'geofence_dwell_time' not found");
        }


        columnIndex = cursor.getColumnIndex("date");
        if (columnIndex >= 0) {
            mDate = cursor.getString(columnIndex);
        } else {
            mDate = "UNKNOWN";
            LogUtil.e(TAG, "Column 'date' not found");
        }

        columnIndex = cursor.getColumnIndex("weekday");
        if (columnIndex >= 0) {
            mWeekday = cursor.getInt(columnIndex);
        } else {
            mWeekday = 0;
            LogUtil.e(TAG, "Column 'weekday' not found");
        }

        columnIndex = cursor.getColumnIndex("comments");
        if (columnIndex >= 0) {
            mComments = cursor.getString(columnIndex);
        } else {
            mComments = "UNKNOWN";
            LogUtil.e(TAG, "Column 'comments' not found");
        }

        columnIndex = cursor.getColumnIndex("location_id");
        if (columnIndex >= 0) {
            mLocationId = cursor.getInt(columnIndex);
        } else {
            mLocationId = 0;
            LogUtil.e(TAG, "Column 'location_id' not found");
        }
    }
    public String getComments() {
        return mComments;
    }

    public String getDate() {
        return mDate;
    }

    public int getGeoFenceUID() {
        return mGeoFenceUID;
    }

    public String getGeofenceDwellTime() {
        return mGeofence_Dwell_Time;
    }

    public String getGeofenceEnterTime() {
        return mGeofence_Enter_Time;
    }

    public String getGeofenceExitTime() {
        return mGeofence_Exit_Time;
    }

    public double getGeofenceLatitude() {
        return mGeofenceLatitude;
    }

    public double getGeofenceLongitude() {
        return mGeofenceLongitude;
    }

    /**
     * Example: stored millis 0, exit time empty and enter time set. The enter string is passed
     * with mDate to Utils.getTimeInMillis. If exit, enter and dwell are all null or empty, null is
     * passed as the time.
     */
    public long getGeofenceTriggeringTime() {
        // Any non-zero stored value, including a negative one, is returned as is, without looking
        // at the strings.
        if (mTriggeringTimeInMillis != 0) return mTriggeringTimeInMillis;

        // TextUtils.isEmpty treats null and "" alike, so a field from the default constructor is
        // skipped the same way as an empty string.
        return Utils.getTimeInMillis(mDate, (!TextUtils.isEmpty(mGeofence_Exit_Time) ? mGeofence_Exit_Time : !TextUtils.isEmpty(mGeofence_Enter_Time) ? mGeofence_Enter_Time : (!TextUtils.isEmpty(mGeofence_Dwell_Time) ? mGeofence_Dwell_Time : null)));
    }

    public double getTriggeringLatitude() {
        return mTriggeringLatitude;
    }

    public double getTriggeringLongitude() {
        return mTriggeringLongitude;
    }

    /**
     * Returns the raw stored value, 0 when unset, with no fallback to the date strings.
     */
    public long getTriggeringTimeInMillis() { return mTriggeringTimeInMillis; }

    public int getWeekday() {
        return mWeekday;
    }

    /**
     * Returns the stored transition type as an int, 0 when the column was missing.
     */
    public int getmTriggeringType() {
        return mTriggeringType;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setGeoFenceUID(int id) {
        mGeoFenceUID = id;
    }

    public void setGeofenceDwellTime(String time) {
        mGeofence_Dwell_Time = time;
    }

    public void setGeofenceEnterTime(String time) {
        mGeofence_Enter_Time = time;
    }

    public void setGeofenceExitTime(String time) {
        mGeofence_Exit_Time = time;
    }

    public void setGeofenceLatitude(double latitude) {
        mGeofenceLatitude = latitude;
    }

    public void setGeofenceLongitude(double longitude) {
        mGeofenceLongitude = longitude;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field.
     */
    public void setLocationId(int mLocationId) {
        this.mLocationId = mLocationId;
    }

    public void setTriggeringLatitude(double latitude) {
        mTriggeringLatitude = latitude;
    }

    public void setTriggeringLongitude(double longitude) {
        mTriggeringLongitude = longitude;
    }

    public void setTriggeringTimeInMillis(long timeInMillis) {
        mTriggeringTimeInMillis = timeInMillis;
    }

    public void setTriggeringType(int triggeringType) {
        mTriggeringType = triggeringType;
    }

    public void setWeekday(int weekday) {
        mWeekday = weekday;
    }

    /*
     Inserting/Updating records in SQLite requires ContentValues object
     So this method maps object to ContentValues
    */
    public ContentValues toContentValues() {
        // Keys match the column names read by the Cursor constructor, one for each of the 14
        // fields. A null string field is put as a null value.
        ContentValues cv = new ContentValues();

        cv.put("geofence_uid", mGeoFenceUID);
        cv.put("geofence_latitude", mGeofenceLatitude);
        cv.put("geofence_longitude", mGeofenceLongitude);
        cv.put("geofence_triggering_latitude", mTriggeringLatitude);
        cv.put("geofence_triggering_longitude", mTriggeringLongitude);
        cv.put("geofence_triggering_time", mTriggeringTimeInMillis);
        cv.put("geofence_triggering_type", mTriggeringType);
        cv.put("geofence_exit_time", mGeofence_Exit_Time);
        cv.put("geofence_enter_time", mGeofence_Enter_Time);
        cv.put("geofence_dwell_time", mGeofence_Dwell_Time);
        cv.put("date", mDate);
        cv.put("weekday", mWeekday);
        cv.put("comments", mComments);
        cv.put("location_id", mLocationId);

        return cv;
    }
}
