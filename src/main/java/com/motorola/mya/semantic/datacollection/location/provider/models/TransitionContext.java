/*
 * Holds one activity transition read from a query row: its time, activity name and type, a filter
 * flag, and a TransitionLocationModel built from the same row. The cursor constructor requires
 * five named columns and treats filted as optional. It leaves activity confidence and record id at
 * 0 for the caller to set. getLocationTime exposes the transition time in milliseconds.
 */
package com.motorola.mya.semantic.datacollection.location.provider.models;

import android.database.Cursor;

public class TransitionContext implements LocationTime {
    private String mAcitivityName;

    private int mActivityType;

    private int mActivityConfidence;

    private int mTransitionType;

    private String mTransitionTimeStamp;
    private long mTransitionTimeInMillis;

    private TransitionLocationModel mTransitionLocationModel;

    /**
     * Filter flag as stored in the filted column; isFilted treats only 1 as filtered.
     */
    private int mFilted;

    private int mTransitionRecordID;

    public TransitionContext()
    {
    }

    /**
     * Reads the current row without moving the cursor, so the caller must position it first. If
     * any of the five required columns is missing, IllegalArgumentException is thrown.
     */
    public TransitionContext(Cursor cursor)
    {
        mAcitivityName = cursor.getString( cursor.getColumnIndexOrThrow( "activity_type_name" ) );
        mActivityType = cursor.getInt( cursor.getColumnIndexOrThrow( "activity_type" ) );
        mTransitionType = cursor.getInt( cursor.getColumnIndexOrThrow( "transition_type" ) );
        mTransitionTimeStamp = cursor.getString( cursor.getColumnIndexOrThrow( "transition_time_stamp" ) );
        mTransitionTimeInMillis = cursor.getLong( cursor.getColumnIndexOrThrow( "transition_time_in_millis" ));

        // the "filted" column is optional in the cursor
        int index = cursor.getColumnIndex("filted");
        // getColumnIndex returns -1 for an absent column, in which case mFilted stays 0 and
        // isFilted reports false.
        if (index >= 0) {
            mFilted = cursor.getInt(index);
        }

        // The same cursor, still on the same row, is passed on, so that row must also carry
        // whatever columns TransitionLocationModel reads.
        mTransitionLocationModel = new TransitionLocationModel( cursor );
    }

    public int getFilted() {
        return mFilted;
    }

    @Override
    public long getLocationTime(){
        return mTransitionTimeInMillis;
    }

    public String getmAcitivityName()
    {
        return mAcitivityName;
    }

    public int getmActivityConfidence()
    {
        return mActivityConfidence;
    }

    public int getmActivityType()
    {
        return mActivityType;
    }

    public TransitionLocationModel getmTransitionLocationModel()
    {
        return mTransitionLocationModel;
    }

    public int getmTransitionRecordID() {
        return mTransitionRecordID;
    }

    public long getmTransitionTimeInMillis()
    {
        return mTransitionTimeInMillis;
    }

    public String getmTransitionTimeStamp()
    {
        return mTransitionTimeStamp;
    }

    public int getmTransitionType()
    {
        return mTransitionType;
    }

    /**
     * Only exactly 1 counts as filtered; 0, 2 or -1 all give false.
     */
    public boolean isFilted() {
        return mFilted == 1;
    }

    public void setFilted(int mFilted) {
        this.mFilted = mFilted;
    }

    public void setmAcitivityName(String mAcitivityName)
    {
        this.mAcitivityName = mAcitivityName;
    }

    public void setmActivityConfidence(int mActivityConfidence)
    {
        this.mActivityConfidence = mActivityConfidence;
    }

    public void setmActivityType(int mActivityType)
    {
        this.mActivityType = mActivityType;
    }

    public void setmTransitionLocationModel(TransitionLocationModel mTransitionLocationModel)
    {
        this.mTransitionLocationModel = mTransitionLocationModel;
    }

    public void setmTransitionRecordID(int recordID) {
        this.mTransitionRecordID = recordID;
    }

    public void setmTransitionTimeInMillis(long mTransitionTimeInMillis)
    {
        this.mTransitionTimeInMillis = mTransitionTimeInMillis;
    }

    public void setmTransitionTimeStamp(String mTransitionTimeStamp)
    {
        this.mTransitionTimeStamp = mTransitionTimeStamp;
    }

    public void setmTransitionType(int mTransitionType)
    {
        this.mTransitionType = mTransitionType;
    }
}
