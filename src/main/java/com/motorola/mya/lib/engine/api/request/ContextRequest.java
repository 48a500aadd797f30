/*
 * Shared base for context requests that carry a client id. It keeps the caller's callback and,
 * only when that callback is non-null, builds a wrapper whose onError and onSuccess both store the
 * Status and then report this request's id to the inherited listener.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.Status;

/**
 * Class used as a base for all context based requests model
 *
 * @hide
 */
public abstract class ContextRequest extends Request {
    private final IContextEngineCallback mClientCallback;
    private final String mClientId;
    private IContextEngineCallback mCallback = null;
    /**
     * Null until the wrapper receives onError or onSuccess; both outcomes land in this one field,
     * so readers must inspect the Status to tell them apart.
     */
    private Status mStatus = null;

    public ContextRequest(IContextEngineCallback clientCallback, String clientId) {
        mClientCallback = clientCallback;
        mClientId = clientId;
        // A null client callback leaves mCallback null.
        if (mClientCallback != null) {
            mCallback = new IContextEngineCallback.Stub() {
                @Override
                public void onError(Status status) {
                    setStatus(status);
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

    public IContextEngineCallback getClientCallback() {
        return mClientCallback;
    }

    public String getClientId() {
        return mClientId;
    }

    public IContextEngineCallback getInternalCallback() {
        return mCallback;
    }

    public Status getStatus() {
        return mStatus;
    }
}
