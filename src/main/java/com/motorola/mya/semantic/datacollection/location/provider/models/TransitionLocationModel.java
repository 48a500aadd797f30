/*
 * Holds one location sample with its time, label, name and object id on top of the coordinates,
 * coordinate type and address kept by BaseLocationModel. It can be filled from raw values, from an
 * Android Location, or from a database Cursor row, and toContentValues flattens it into a
 * ContentValues row for insertion. The time is kept twice, as a formatted string and as epoch
 * milliseconds; the constructors set both together, but the setters change only one.
 */
package com.motorola.mya.semantic.datacollection.location.provider.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import com.motorola.mya.semantic.utils.TimeUtil;

import java.util.Date;

public class TransitionLocationModel extends BaseLocationModel {
    private long mTimeInMillis;
    private String mTimeStamp;
    private String mLabel;
    private String mLocationName;
    private String mObjectId;

    public TransitionLocationModel(){}

    /**
     * Label, location name and object id are left null here and must be set through their setters.
     */
    public TransitionLocationModel(double latitude, double longitude, String stamp,
                                   long mills, int collectType, String coortype, String locationAddress) {
        super(latitude, longitude, coortype, locationAddress);
        mTimeStamp = stamp;
        mTimeInMillis = mills;
    }

    /**
     * Reads the row the cursor is already positioned on; getColumnIndexOrThrow throws
     * IllegalArgumentException if any of the seven columns is missing, and label and location name
     * stay null.
     */
    public TransitionLocationModel(Cursor cursor) {
        this.mLatitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        this.mLongitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        this.mCoortype = cursor.getString(cursor.getColumnIndexOrThrow("coorType"));
        this.mLocationAddress = cursor.getString(cursor.getColumnIndexOrThrow("street"));
        this.mTimeStamp = cursor.getString(cursor.getColumnIndexOrThrow("location_time"));
        this.mTimeInMillis = cursor.getLong(cursor.getColumnIndexOrThrow("time_stamp"));
        this.mObjectId = cursor.getString(cursor.getColumnIndexOrThrow("object_id"));
    }

    public TransitionLocationModel(Location location, String label, int collectType, String coortype) {
        super(location.getLatitude(), location.getLongitude(), coortype, null);
        // Both time fields come from the same Location.getTime() value, so the string and the
        // milliseconds describe one instant; the address is passed as null.
        mTimeStamp = TimeUtil.formatSqlTime(location.getTime());
        mTimeInMillis = location.getTime();
        mLabel = label;
    }

    /**
     * Gets label
     * @return label
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Gets lat lon string.
     * @return latlon string
     */
    public String getLatLonString() {
        // For latitude 12.5 and longitude 77.25 this yields "[12.5 , 77.25]".
        return "[" + getLatitude() + " , " + getLongitude() + "]";
    }

    /**
     * Gets location name
     * @return location name
     */
    public String getLocationName() {
        return mLocationName;
    }

    public String getObjectId() {
        return mObjectId;
    }

    /**
     * Gets time
     * @return time
     */
    public Date getTime() {
        return new Date(mTimeInMillis);
    }

    /**
     * Gets time in millis
     * @return time in millis
     */
    public long getTimeInMillis() {
        return mTimeInMillis;
    }

    /**
     * Gets time stamp
     * @return time stamp
     */
    public String getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Sets label.
     * @param label the label
     */
    public void setLabel(String label) {
        this.mLabel = label;
    }

    /**
     * Sets location name.
     * @param name the name
     */
    public void setLocationName(String name) {
        this.mLocationName = name;
    }

    public void setObjectId(String objectId) {
        this.mObjectId = objectId;
    }

    /**
     * Sets time stamp.
     * @param timeStamp the time stamp
     */
    public void setParkTimeStamp(String timeStamp) {
        // Changes only the string stamp; mTimeInMillis, and therefore getTime, keep the old
        // instant.
        this.mTimeStamp = timeStamp;
    }

    /**
     * Sets time in millis.
     * @param timeInMillis the time in millis
     */
    public void setTimeInMillis(long timeInMillis) {
        mTimeInMillis = timeInMillis;
    }

    public ContentValues toContentValues() {
        // The 13 is only an initial capacity hint; nine keys are written, and null fields are
        // stored as explicit null values rather than omitted.
        ContentValues values = new ContentValues(13);
        values.put("location_name", mLocationName);
        values.put("pl_latitude", mLatitude);
        values.put("pl_longitude", mLongitude);
        values.put("location_address", mLocationAddress);
        values.put("park_time_stamp", mTimeStamp);
        values.put("park_time_in_millis", mTimeInMillis);
        values.put("label", mLabel);
        values.put("object_id", mObjectId);
        values.put("coortype", mCoortype);
        return values;
    }
}
