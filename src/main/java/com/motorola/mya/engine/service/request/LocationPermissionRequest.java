/*
 * Asks the Semantic location API for location permission and reports the outcome to the client
 * callback. run() starts the asynchronous requestPermission task. onSuccessCallback maps the
 * returned integer code to a Status and sends it through CEUtils.sendClientResponse, while the
 * failure listener only logs. Both paths then notify mRequestCompleteListener so whoever set it
 * learns that the request has finished.
 */
package com.motorola.mya.engine.service.request;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.semantic.api.SemanticApi;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationPermissionRequest extends Request {
    private Context mContext = null;
    private transient IContextEngineCallback mCeCallback;

    public LocationPermissionRequest(Context context, RequestType requestType, IContextEngineCallback ceCallback) {
        // No runnable is passed because run() is overridden, so completion is signalled from the
        // task listeners rather than synchronously by Request.run.
        super(null, requestType);
        mCeCallback = ceCallback;
        mContext = context;
    }

    public IContextEngineCallback getCallback() {
        return mCeCallback;
    }

    @Override
    public void run() {
        Log.d(TAG, "invoking requestPermission() in Semantic");
        SemanticApi.getLocationApi(mContext).requestPermission().addOnSuccessListener(onSuccessCallback)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "requestPermission() failed in Semantic", e);
                        // On failure the client callback receives no status; only completion is
                        // signalled.
                        if (mRequestCompleteListener != null) {
                            mRequestCompleteListener.OnRequestComplete();
                        }
                    }
                });
    }

    OnSuccessListener<Integer> onSuccessCallback = new OnSuccessListener<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            // A null result sends nothing to the client but still signals completion below.
            if (result != null) {
                Log.d(TAG, "Received onSuccess callback from Semantics");
                Status status;
                // Codes 1001 to 1004 each select their own status; any other code falls back to
                // the same FAILED, STATUS_PERMISSION_DISABLED status as 1002.
                switch (result) {
                    case 1001:
                        status =
                                new Status(Status.SUCCESS, Status.STATUS_PERMISSION_GRANTED);
                        break;
                    case 1002:
                        status =
                                new Status(Status.FAILED, Status.STATUS_PERMISSION_DISABLED);
                        break;
                    case 1003:
                        status =
                                new Status(Status.FAILED, Status.STATUS_PERMISSION_DO_NOT_ASK);
                        break;
                    case 1004:
                        status = new Status(Status.FAILED, Status.STATUS_LEARNING_DISABLED);
                        break;
                    default:
                        status =
                                new Status(Status.FAILED, Status.STATUS_PERMISSION_DISABLED);
                        break;
                }
                if (LocationPermissionRequest.this.getCallback() != null) {
                    CEUtils.sendClientResponse(LocationPermissionRequest.this.getCallback(), status);
                }
            }
            if (mRequestCompleteListener != null) {
                mRequestCompleteListener.OnRequestComplete();
            }

        }
    };

}
