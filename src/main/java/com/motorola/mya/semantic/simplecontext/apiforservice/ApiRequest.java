/*
 * Records one API request: its type, an id, a handled flag that starts false, and the caller's
 * callback. Requests are matched to callers by binder identity, and toString prints all four
 * values for logging.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface;

class ApiRequest {
    final String requestType;
    final String id;
    boolean handled;
    private final ISimpleContextApiCallbackInterface callback;

    public ApiRequest(ISimpleContextApiCallbackInterface callback, String id,
            String requestType) {
        this.callback = callback;
        this.id = id;
        this.requestType = requestType;
        this.handled = false;
    }

    /**
     * Compares the underlying binders rather than the callback objects, so two callback wrappers
     * count as the same caller whenever asBinder returns equal binders.
     */
    public boolean isSameBinderAs(ISimpleContextApiCallbackInterface callback) {
        return this.callback.asBinder().equals(callback.asBinder());
    }

    @Override
    public String toString() {
        return "[requestType= " + requestType + ", id= " + id + ", handled= " + handled
                + ", iBinder= " + callback.asBinder() + "]";
    }
}
