package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.Status;

/**
 * Class used to describe clearLearningData requests model
 *
 * @hide
 */
public class ClearLearningDataRequest extends Request {
    private IContextEngineCallback mClientCallback = null;
    private IContextEngineCallback mCallback = null;
    private Status mStatus = null;
    private MyaLearning mLearningType;
    /**
     * Holds the clearAll flag passed to the constructor.
     */
    private boolean clearAllData;

    /**
     * Used to define {@link ClearLearningDataRequest}
     *
     * @param learningType    the {@link MyaLearning} enum mentioning the type of data
     * @param clearAllData    if clear only the learning profile or all data
     * @param callback        callback to be informed with operation result
     */
    public ClearLearningDataRequest(MyaLearning learningType, boolean clearAllData,
                                    IContextEngineCallback callback) {
        mClientCallback = callback;
        mLearningType = learningType;
        this.clearAllData = clearAllData;
        if (mClientCallback != null) {
            // Built only when a client callback is given. onError and onSuccess both store the
            // Status and report completion the same way, so only the Status tells them apart.
            mCallback = new IContextEngineCallback.Stub() {
                @Override
                public void onError(Status status) {
                    setStatus(status);
                    // With no listener attached the Status is still stored, but no completion is
                    // reported.
                    if (mListener != null) {
                        mListener.onRequestCompletion(mReqId);
                    }
                }

                @Override
                public void onSuccess(Status status) {
                    setStatus(status);
                    if (mListener != null) {
                        mListener.onRequestCompletion(mReqId);
                    }
                }
            };
        }
    }

    private void setStatus(Status status) {
        this.mStatus = status;
    }

    /**
     * Returns the clearAll flag, not a MyaLearning value.
     */
    public boolean getClearLearningType() {
        return clearAllData;
    }

    public IContextEngineCallback getClientCallback() {
        return mClientCallback;
    }

    public IContextEngineCallback getInternalCallback() {
        return mCallback;
    }

    public MyaLearning getLearningType() {
        return mLearningType;
    }

    public Status getStatus() {
        return mStatus;
    }
}
