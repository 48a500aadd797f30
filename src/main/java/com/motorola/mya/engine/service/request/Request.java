/*
 * Base request: holds a Runnable and a RequestType, runs the Runnable, then notifies a
 * RequestCompleteListener once. Subclasses may override run() for asynchronous work and signal
 * completion themselves.
 */
package com.motorola.mya.engine.service.request;

import com.motorola.mya.engine.common.CEUtils;

public class Request {
    protected String TAG = "com.motorola.mya.aiservices-CE-";
    private java.lang.Runnable mRunnable;
    RequestCompleteListener mRequestCompleteListener = null;

    public enum RequestType {
        INIT,
        SUBSCRIBE, UNSUBSCRIBE, REQUEST_LOC_PERMISSION , DATA_CLEAR, REQUEST_PERMISSIONS,
        ENABLE_PREDICTION, DISABLE_PREDICTION, GET_CURRENT_PREDICTION,
        REGISTER_PREDICTION_UPDATES, UNREGISTER_PREDICTION_UPDATES,
        ENABLE_LEARNING, DISABLE_LEARNING, CLEAR_LEARNING, GET_USER_PATTERNS,
        IMPROVE_PREDICTION_ACCURACY, PLACES_INFO
    }

    RequestType mType;
    String mLogStr;

    public Request(Runnable runnable, RequestType type) {
        mRunnable = runnable;
        mType = type;
        // TAG is per instance and gets the type name appended, so a PLACES_INFO request logs under
        // the prefix followed by PLACES_INFO.
        TAG += mType;
    }
    public String getLogStr() {
        // Falls back to the enum name when no subclass has built mLogStr.
        String logStr = (mLogStr != null) ? mLogStr : mType.name();
        return logStr;
    }

    public RequestType getType() {
        return mType;
    }

    public void run() {
        if (mRunnable != null) {
            mRunnable.run();
            CEUtils.logD(TAG, "Submitted " + mType + " request for execution");
        }
        else {
            CEUtils.logD(TAG, "Nothing to execute since runnable is null!");
        }
        if (mRequestCompleteListener != null) {
            mRequestCompleteListener.OnRequestComplete();
            // Clearing the listener means a repeated run() call notifies it at most once.
            mRequestCompleteListener = null;
        }


    }

    public void setRequestCompleteListener(RequestCompleteListener listener) {
        mRequestCompleteListener = listener ;
    }
}
