/*
 * Holds one timed visit to a location cluster: start timestamp, cluster name and id, sample count,
 * end time and duration. It is read from a Cursor by fixed column positions and written back
 * through toContentValues, and updateEndtime keeps the duration in step with the start time.
 */
package com.motorola.mya.semantic.learning.labelling.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

public class LocationTimedModel {

    private long mTimeStamp;
    private String mName;
    private int mSamples;
    private long mEndTime;
    private long mDuration;
    private int mClusterId;

    public LocationTimedModel() {
    }


    /**
     * Columns are read by position 0 to 5, so the query must select timestamp, name, samples, end
     * time, duration and cluster id in that order.
     */
    public LocationTimedModel(Cursor cursor) {
        mTimeStamp = cursor.getLong(0);
        mName = cursor.getString(1);
        mSamples = cursor.getInt(2);
        mEndTime = cursor.getLong(3);
        mDuration = cursor.getLong(4);
        mClusterId = cursor.getInt(5);
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getClusterName() {
        return mName;
    }

    public void setClusterName(String name) {
        mName = name;
    }

    public int getSamples() {
        return mSamples;
    }

    public void setSamples(int samples) {
        mSamples = samples;
    }

    /**
     * Changes only the end time; updateEndtime also recomputes the duration.
     */
    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Derives the duration from the start: a timestamp of 1000 and an end time of 4000 give 3000,
     * and an end before the start gives a negative duration.
     */
    public void updateEndtime(long endTime) {
        mEndTime = endTime;
        mDuration = mEndTime - getTimeStamp();
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getClusterId() {
        return mClusterId;
    }

    public void setClusterId(int nClusterId) {
        mClusterId = nClusterId;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues(6);
        values.put("timestamp", mTimeStamp);
        values.put("cluster_name", mName);
        values.put("samples", mSamples);
        values.put("endtime", mEndTime);
        values.put("duration", mDuration);
        values.put("cluster_id", mClusterId);
        return values;
    }
}
