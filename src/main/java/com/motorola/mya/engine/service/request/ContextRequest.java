/*
 * Request carrying the client callback, context id, invoker and client id for a context-engine
 * operation, plus a log string built from them.
 */
package com.motorola.mya.engine.service.request;

import android.text.TextUtils;

import com.motorola.mya.lib.engine.IContextEngineCallback;

public class ContextRequest extends Request {
    /**
     * transient keeps the callback out of Java serialization of the request.
     */
    private transient IContextEngineCallback mCallback;
    String mId;
    String mInvoker;
    String mClientId;

    public ContextRequest(Runnable runnable, IContextEngineCallback callback, RequestType requestType,
                          String id, String invoker, String clientId) {
        super(runnable, requestType);

        mCallback = callback;
        mId = id;
        mInvoker = invoker;
        mClientId = clientId;

        // Only non-empty parts are appended, so a SUBSCRIBE request with id "home" and an empty
        // invoker logs as "SUBSCRIBE request of context home".
        mLogStr = mType + " request";
        if (!TextUtils.isEmpty(id)) {
            mLogStr += " of context " + id;
        }

        if (!TextUtils.isEmpty(invoker)) {
            mLogStr += " from " + invoker;
        }
    }

    public IContextEngineCallback getCallback() {
        return mCallback;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getId() {
        return mId;
    }

    public String getInvoker() {
        return mInvoker;
    }
}
