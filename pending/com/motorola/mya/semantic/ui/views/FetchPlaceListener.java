package com.motorola.mya.semantic.ui.views;

import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import j0.g_2;
import j0.h_2;

/**
 * Forwards a place fetch outcome to the view, holding it until the task releases this listener.
 */
public final class FetchPlaceListener implements h_2, g_2 {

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
        locationView.onPlaceFetched((FetchPlaceResponse) fetchPlaceResponse);
    }

}
