/*
 * Turns location learning on or off for a predicate id, according to the learning type its
 * implementer reports. Enabling subscribes to motion-based learning or starts periodic learning,
 * then makes sure learning is running. Disabling stops each piece only when the predicate manager
 * allows it, clears the id's geofence, and stops learning overall when that is permitted. Both
 * methods do nothing when semantic location is not enabled.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.semantic.api.LocationApi;
import com.motorola.mya.semantic.api.LocationCollectionType;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.utils.Utils;

public interface LearnLocation {
    default void disableLocationLearning(Context context, String id) {
        if (!Utils.isSemanticLocationEnabled(context)) {
            return;
        }
        LocationApi locationApi = SemanticApi.getLocationApi(context);

        switch (getLearningType()) {
            case MOTION_BASED:
                // "at_airport" is unsubscribed unconditionally, while other ids ask the manager
                // first.
                if (id.equals("at_airport")) {
                    locationApi.unsubscribeMotionLearning(id);
                    break;
                } else {
                    if (PredicateManager.getInstance().canStopMotionBasedLearningForPOI()) {
                        locationApi.unsubscribeMotionLearning(id);
                    }
                    break;
                }
            // PERIODIC and any other type share this branch, so an unlisted type is handled as
            // periodic.
            case PERIODIC:
            default:
                if (PredicateManager.getInstance().canStopPeriodicLearning()) {
                    locationApi.stopPeriodicLearning();
                    break;
                }
                break;
        }
        // Runs for every learning type, whether or not the branch above stopped anything.
        locationApi.clearLocationGeofence(id);
        if (locationApi.isLearningEnabled() && PredicateManager.getInstance().canStopLearningLocation()) {
            locationApi.stopLearning();
        }
    }

    default void enableLocationLearning(Context context, String id) {
        if (!Utils.isSemanticLocationEnabled(context)) {
            return;
        }
        LocationApi locationApi = SemanticApi.getLocationApi(context);
        switch (getLearningType()) {
            case MOTION_BASED:
                locationApi.subscribeMotionBasedLearning(id);
                break;
            case PERIODIC:
            default:
                locationApi.startPeriodicLearning();
                break;
        }
        // Avoids starting learning a second time when it is already enabled.
        if (!locationApi.isLearningEnabled()) {
            locationApi.startLearning();
        }
    }

    LocationCollectionType getLearningType();
}
