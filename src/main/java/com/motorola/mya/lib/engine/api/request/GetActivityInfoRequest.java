package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IActivityInfoCallback;
import com.motorola.mya.lib.engine.context.ActivityObject;

import java.util.List;

/**
 * Class used to describe getActivityInfo requests model
 *
 * @hide
 */
public class GetActivityInfoRequest extends Request {
    /**
     * This request has no internal callback. The result is pushed in through
     * setActivitiesInfoList.
     */
    private IActivityInfoCallback mClientCallback = null;
    private long mStartTime;
    private long mEndTime;
    private List<ActivityObject> mActivitiesList = null;

    /**
     * Used to define {@link GetActivityInfoRequest}
     *
     * @param startTime     the start period for the query
     * @param endTime       the end period for the query
     * @param callback      callback to be informed with activity info results
     */
    public GetActivityInfoRequest(long startTime, long endTime,
                                IActivityInfoCallback callback) {
        mStartTime = startTime;
        mEndTime = endTime;
        mClientCallback = callback;
    }

    public List<ActivityObject> getActivitiesInfoList() {
        return mActivitiesList;
    }

    public IActivityInfoCallback getClientCallback() {
        return mClientCallback;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setActivitiesInfoList(List<ActivityObject> activitiesList) {
        // The list is stored before completion is reported, so the listener can read it. mListener
        // is called unchecked, so a listener must be attached before this runs.
        this.mActivitiesList = activitiesList;
        mListener.onRequestCompletion(mReqId);
    }
}
