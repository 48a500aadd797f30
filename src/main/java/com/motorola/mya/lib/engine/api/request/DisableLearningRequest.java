/*
 * Carries a request to stop collecting learning data of one MyaLearning type. Its wrapper callback
 * is built only when the caller supplies a callback. Error and success both store the Status and
 * then report this request's id as complete to the listener inherited from Request, so completion
 * alone does not say whether the disable worked.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.Status;

/**
 * Class used to describe disableLearning requests model
 *
 * @hide
 */
public class DisableLearningRequest extends Request {
    private IContextEngineCallback mClientCallback = null;
    private IContextEngineCallback mCallback = null;
    private Status mStatus = null;
    /**
     * Passed through unchecked; a null learning type is stored as is.
     */
    private MyaLearning mLearningType;

    /**
     * Used to define {@link DisableLearningRequest}
     *
     * @param learningType  the {@link MyaLearning} enum mentioning the type of data
     * @param callback      callback to be informed with operation result
     */
    public DisableLearningRequest(MyaLearning learningType, IContextEngineCallback callback) {
        mClientCallback = callback;
        mLearningType = learningType;
        // With a null client callback no wrapper exists, and getInternalCallback returns null.
        if (mClientCallback != null) {
            mCallback = new IContextEngineCallback.Stub() {
                @Override
                public void onError(Status status) {
                    // The Status is stored before completion is reported, so the completion
                    // handler can read it through getStatus.
                    setStatus(status);
                    if (mListener != null) {
                        mListener.onRequestCompletion(mReqId);
                    }
                }

                @Override
                public void onSuccess(Status status) {
                    // Success takes exactly the same path as onError; only the Status contents
                    // differ.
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

    public IContextEngineCallback getClientCallback() {
        return mClientCallback;
    }

    public IContextEngineCallback getInternalCallback() {
        return mCallback;
    }

    public MyaLearning getLearningType() {
        return mLearningType;
    }

    /**
     * Returns null until one of the wrapper's callbacks has run.
     */
    public Status getStatus() {
        return mStatus;
    }
}
