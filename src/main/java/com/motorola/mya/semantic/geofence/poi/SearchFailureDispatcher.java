/*
 * Adapts a Places task failure to the static failure handlers in PlacesImpl, chosen by the mode
 * fixed at construction. Mode 0 goes to handleSearchFailure and any other value to
 * handleSearchAllFailure, and both forward the exception message to the stored callback.
 */
package com.motorola.mya.semantic.geofence.poi;

import com.google.android.gms.tasks.OnFailureListener;
import com.motorola.mya.semantic.learning.labelling.core.CurrentPlace;

public final class SearchFailureDispatcher implements OnFailureListener {
    private final int mode;
    private final CurrentPlace.Callback callback;

    public SearchFailureDispatcher(CurrentPlace.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0:
                PlacesImpl.handleSearchFailure(this.callback, exc);
                return;
            default:
                PlacesImpl.handleSearchAllFailure(this.callback, exc);
                return;
        }
    }
}
