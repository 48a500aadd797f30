/*
 * Holds one activity transition (activity type and name, transition type, when it happened, when
 * it was created, and an object id) together with the transition type that came before it. An
 * instance is built from an ActivityTransitionModel plus a caller-supplied previous transition
 * type, or read from a database row by column name. toContentValues writes the same eight columns
 * the Cursor constructor reads, so a row can be written and read back unchanged. clone gives a
 * field-by-field copy.
 */
package com.motorola.mya.semantic.learning.labelling.provider.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.Date;

public class VerifiedActivityModel implements Cloneable {

    /**
     * Log tag computed per instance from the runtime class.
     */
    private final String TAG = Utils.getTagName(this.getClass());
    private long mCreateTime;
    private String mObjectId;
    private long mTransitionTimeInMillis;
    private String mTransitionTimeStamp;
    private String mActivityTypeName;
    private int mActivityType;
    private int mTransitionType;
    private int mLastTransitionType;

    public VerifiedActivityModel() {

    }

    /**
     * Shallow copy through Object.clone. Every field is a primitive or a String, and Strings
     * cannot be modified, so changing the copy through its setters does not change the original.
     */
    @Override
    public VerifiedActivityModel clone(){
        try {
            return (VerifiedActivityModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here, and this branch
            // and the null return below are not reached.
            Log.e(TAG,"Error in cloning VerifiedActivityModel");
        }

        return null;
    }

    /**
     * Copies every field from the source transition except the previous transition type, which the
     * source model does not supply and the caller must pass in.
     */
    public VerifiedActivityModel(ActivityTransitionModel activityTransitionModel,
                                 int lastTransitionType) {

        mActivityTypeName = activityTransitionModel.getActivityTypeName();
        mActivityType = activityTransitionModel.getActivityType();
        mTransitionType = activityTransitionModel.getTransitionType();
        mTransitionTimeStamp = activityTransitionModel.getTransitionTimeStamp();
        mTransitionTimeInMillis = activityTransitionModel.getTransitionTimeInMillis();
        mCreateTime = activityTransitionModel.getCreateTime();
        mLastTransitionType=lastTransitionType;
        mObjectId=activityTransitionModel.getObjectId();
    }

    /**
     * Looks up each column by name, so the projection order does not matter. getColumnIndexOrThrow
     * throws IllegalArgumentException if any of the eight columns is missing from the cursor.
     */
    public VerifiedActivityModel(Cursor cursor) {
        mTransitionTimeInMillis = cursor.getLong(cursor.getColumnIndexOrThrow(
                "transition_time_in_millis"));
        mActivityTypeName = cursor.getString(cursor.getColumnIndexOrThrow(
                "activity_type_name"));
        mActivityType = cursor.getInt(cursor.getColumnIndexOrThrow(
                "activity_type"));
        mTransitionType = cursor.getInt(cursor.getColumnIndexOrThrow(
                "transition_type"));
        mTransitionTimeStamp = cursor.getString(cursor.getColumnIndexOrThrow(
                "transition_time_stamp"));
        mCreateTime = cursor.getLong(cursor.getColumnIndexOrThrow(
                "created_time"));
        mLastTransitionType=cursor.getInt(cursor.getColumnIndexOrThrow(
                "last_transition_type"));
        mObjectId=cursor.getString(cursor.getColumnIndexOrThrow(
                "object_id"));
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

    public int getLastTransitionType(){return mLastTransitionType;}

    public String getObjectId(){return mObjectId;}

    /**
     * Builds a new Date from the stored millis on each call, so changing the returned Date does
     * not change this model.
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

    public void setActivityType(int activityType) {
        mActivityType = activityType;
    }

    public void setActivityTypeName(String activityTypeName) {
        mActivityTypeName = activityTypeName;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public void setLastTransitionType(int lastTransitionType){mLastTransitionType=lastTransitionType;}

    public void setObjectId(String objectId){ mObjectId=objectId;}

    public void setTransitionTimeInMillis(long transitionTimeInMillis) {
        mTransitionTimeInMillis = transitionTimeInMillis;
    }

    public void setTransitionTimeStamp(String transitionTimeStamp) {
        mTransitionTimeStamp = transitionTimeStamp;
    }

    public void setTransitionType(int transitionType) {
        mTransitionType = transitionType;
    }

    /**
     * Writes the same eight column names the Cursor constructor reads, so a row written from this
     * map can be loaded back into an equal set of fields.
     */
    public ContentValues toContentValues() {
        // Capacity of 8 matches the eight keys put below.
        ContentValues values = new ContentValues(8);

        values.put("transition_time_in_millis",
                mTransitionTimeInMillis);
        values.put("activity_type_name", mActivityTypeName);
        values.put("activity_type", mActivityType);
        values.put("transition_type", mTransitionType);
        values.put("transition_time_stamp",
                mTransitionTimeStamp);
        values.put("created_time", mCreateTime);
        values.put("last_transition_type", mLastTransitionType);
        values.put("object_id", mObjectId);

        return values;
    }
}
