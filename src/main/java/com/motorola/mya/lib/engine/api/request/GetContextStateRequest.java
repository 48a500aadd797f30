package com.motorola.mya.lib.engine.api.request;

import android.os.Bundle;

import com.motorola.mya.lib.engine.IContextQueryResultCallback;
import com.motorola.mya.lib.engine.MyaLearning;

/**
 * Class used to describe getContextState requests model
 *
 * @hide
 */

public class GetContextStateRequest extends Request {
    /**
     * This request has no internal callback. The result arrives through setContextStateResult.
     */
    private IContextQueryResultCallback mClientCallback = null;
    private Bundle mContextStateResult = null;
    private MyaLearning mLearningType;

    /**
     * Used to define {@link GetContextStateRequest}
     *
     * @param learningType   the learningType of context info to be received
     * @param callback      callback to be informed with context results
     */
    public GetContextStateRequest(MyaLearning learningType,
                              IContextQueryResultCallback callback) {
        mLearningType = learningType;
        mClientCallback = callback;
    }

    public IContextQueryResultCallback getClientCallback() {
        return mClientCallback;
    }

    public Bundle getContextStateResult() {
        return mContextStateResult;
    }

    public MyaLearning getLearningType() {
        return mLearningType;
    }

    public void setContextStateResult(Bundle contextState) {
        // The Bundle is stored before completion is reported. mListener is called unchecked, so a
        // listener must already be attached.
        this.mContextStateResult = contextState;
        mListener.onRequestCompletion(mReqId);
    }
}
