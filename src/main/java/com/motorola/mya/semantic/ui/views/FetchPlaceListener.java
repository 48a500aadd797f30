/*
 * Relays the outcome of a Places fetch task back to LocationSearchTextView. A success passes the
 * response to onPlaceFetched, and a failure passes the exception to onPlaceFetchFailed.
 */
package com.motorola.mya.semantic.ui.views;

import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class FetchPlaceListener implements OnSuccessListener<Object>, OnFailureListener {

    private final LocationSearchTextView locationView;

    public FetchPlaceListener(LocationSearchTextView locationView) {
        this.locationView = locationView;
    }

    @Override
    public final void onFailure(Exception e) {
        locationView.onPlaceFetchFailed(e);
    }

    @Override
    public final void onSuccess(Object fetchPlaceResponse) {
        // The task is untyped, so the result is cast here; any other result type would throw
        // ClassCastException.
        locationView.onPlaceFetched((FetchPlaceResponse) fetchPlaceResponse);
    }

}
