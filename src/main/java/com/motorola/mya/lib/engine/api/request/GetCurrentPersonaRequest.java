package com.motorola.mya.lib.engine.api.request;

import android.os.Bundle;

import com.motorola.mya.lib.engine.IContextQueryResultCallback;

/**
 * Class used to describe getCurrentPersona requests model
 *
 * @hide
 */

public class GetCurrentPersonaRequest extends Request {
    private IContextQueryResultCallback mClientCallback = null;
    private Bundle mCurrentPersonaResult = null;
    /**
     * Holds the string given as personaKey. ContextEngineApi passes the invoker package here.
     */
    private String mPersonaKey;

    /**
     * Used to define {@link GetCurrentPersonaRequest}
     *
     * @param personaKey    the persona key for the query
     * @param callback      callback to be informed with persona results
     */
    public GetCurrentPersonaRequest(String personaKey,
                                    IContextQueryResultCallback callback) {
        mPersonaKey = personaKey;
        mClientCallback = callback;
    }

    public IContextQueryResultCallback getClientCallback() {
        return mClientCallback;
    }

    public Bundle getCurrentPersonaResult() {
        return mCurrentPersonaResult;
    }

    public String getPersonaKey() {
        return mPersonaKey;
    }

    public void setCurrentPersonaResult(Bundle personaResult) {
        // The Bundle is stored before completion is reported. mListener is called unchecked, so a
        // listener must already be attached.
        this.mCurrentPersonaResult = personaResult;
        mListener.onRequestCompletion(mReqId);
    }
}
