/*
 * Fetches point-of-interest info about the current place from the Semantic location API and
 * returns the list to an IPlacesInfoCallback. The constructor stores the radius, place count and
 * POI-region flag. run() passes them to fetchCurrentPlacePoiInfo and attaches onSuccess, which
 * delivers the results and then notifies mRequestCompleteListener.
 */
package com.motorola.mya.engine.service.request;

import android.content.Context;
import android.os.RemoteException;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.lib.engine.IPlacesInfoCallback;
import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.api.SemanticApi;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public class PlacesInfoRequest extends Request {

    private Context mContext;
    private double mRadius ;
    private int mNumOfPlaces ;
    private boolean mIsPoiRegionEnabled;
    private transient IPlacesInfoCallback mCallback;

    public PlacesInfoRequest(Context context, double radius, int numOfPlaces,
                             boolean isPoiRegionEnabled, RequestType requestType,
                             IPlacesInfoCallback callback) {
        // A null runnable suffices because run() is overridden and starts the asynchronous fetch
        // itself.
        super(null, requestType);
        mContext = context;
        mCallback = callback;
        mRadius = radius;
        mNumOfPlaces = numOfPlaces;
        mIsPoiRegionEnabled = isPoiRegionEnabled;
    }

    public IPlacesInfoCallback getCallback() {
        return mCallback;
    }
    @Override
    public void run() {
        SemanticApi.getLocationApi(mContext).
                fetchCurrentPlacePoiInfo(mRadius, mNumOfPlaces, mIsPoiRegionEnabled).addOnSuccessListener(onSuccess);
    }

    /**
     * The listener reads the callback and mRequestCompleteListener fields when the task succeeds,
     * not when run() is called, so a listener set after run() is still notified.
     */
    OnSuccessListener<List<PlacesObject>> onSuccess = new OnSuccessListener<List<PlacesObject>>() {
        @Override
        public void onSuccess(List<PlacesObject> isSuccess) {
            CEUtils.logD(TAG, "onSuccess callback invoked.");
            // The client is answered only for a non-null list; completion is signalled either
            // way, so the next queued request runs.
            if (isSuccess != null) {

                if (PlacesInfoRequest.this.getCallback() != null) {
                    // A RemoteException from the callback is printed and swallowed, so the
                    // completion notification below still runs.
                    try {
                        PlacesInfoRequest.this.getCallback().onQueryResults(isSuccess);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    CEUtils.logD(TAG, "Ignoring callback since its null");
                }
            }
            if (mRequestCompleteListener != null) {
                mRequestCompleteListener.OnRequestComplete();
            }
        }
    };
}
