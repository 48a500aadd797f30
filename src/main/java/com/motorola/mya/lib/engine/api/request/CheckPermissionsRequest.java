/*
 * Holds a permission check request: the permissions to verify, the caller's callback, and a
 * wrapper callback. When the wrapper receives the int[] results, it stores them and then reports
 * this request's id as complete to the listener inherited from Request.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IPermissionResultsCallback;

import java.util.ArrayList;

/**
 * Class used to describe checkPermissions requests model
 *
 * @hide
 */
public class CheckPermissionsRequest extends Request {
    /**
     * The caller's own callback, kept apart from mCallback; this class never invokes it itself.
     */
    private IPermissionResultsCallback mClientCallback = null;
    private IPermissionResultsCallback mCallback = null;
    private ArrayList<String> mPermissions = new ArrayList<>();
    /**
     * Stays null until onQueryResults runs, so null here means no results have arrived yet.
     */
    private int[] mPermissionsResult = null;

    /**
     * Used to define {@link CheckPermissionsRequest}
     *
     * @param permissions     the list of permissions to be verified
     * @param callback        callback to be informed with the permissions results
     */
    public CheckPermissionsRequest(ArrayList<String> permissions,
                                   IPermissionResultsCallback callback) {
        mPermissions = permissions;
        mClientCallback = callback;
        // With a null client callback no wrapper is built, and getInternalCallback returns null.
        if (mClientCallback != null) {
            mCallback = new IPermissionResultsCallback.Stub() {
                @Override
                public void onQueryResults(int[] results) {
                    // The results are stored before completion is reported, so the completion
                    // handler can already read them through getPermissionsResult.
                    setPermissionsResult(results);
                    // When no listener is set, the results are still stored but no completion is
                    // reported.
                    if (mListener != null) {
                        mListener.onRequestCompletion(mReqId);
                    }
                }
            };
        }
    }

    private void setPermissionsResult(int[] results) {
        this.mPermissionsResult = results;
    }

    public IPermissionResultsCallback getClientCallback() {
        return mClientCallback;
    }

    public IPermissionResultsCallback getInternalCallback() {
        return mCallback;
    }

    public ArrayList<String> getPermissionsList() {
        return mPermissions;
    }

    public int[] getPermissionsResult() {
        return mPermissionsResult;
    }
}
