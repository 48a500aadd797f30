/*
 * Handles updates from one child location predicate while the POI parent is already registered.
 * For a registered child, its location state is copied to the parent. The parent is notified when
 * that state differs from the parent's previous one, when the location is new (INIT), or when it
 * was removed. A child that enters learning is dropped from the parent's transition map without
 * any notification.
 */
package com.motorola.mya.engine.service.predicates.semantic.location.poistate;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PoiPredicate;

/**
 * This is registered state of POI location predicate. In this state, it will handle the state
 * changes of associated location predicate and send the notification to poiParentPredicate or
 * process them as per the state.
 *
 */
public class PoiPredicateRegisteredState implements PoiPredicateState {
    private static final String TAG = "com.motorola.mya.aiservices-CE-PoiPredicateRegisteredState";

    @Override
    public void handlePredicateUpdate(PoiPredicate poiParentPredicate, LocationPredicate poiPredicate) {
        String locationTag = poiPredicate.getId();

        Predicate.PredicateState locationPredicateState = poiPredicate.getPredicateState();
        switch (locationPredicateState) {
            case REGISTERED: {
                boolean shouldNotify = false;
                CEUtils.logD(TAG, "Received an update for predicate " + poiPredicate.getId());
                LocationPredicate.LocationState locationState = poiPredicate.getLocationState();
                // The comparison must happen before the overwrite on the next step, because once
                // the parent holds the new state any difference is lost.
                if (locationState != poiParentPredicate.getLocationState()) {
                    shouldNotify = true;
                }
                poiParentPredicate.setLocationState(locationState);
                switch (locationState) {
                    case INIT: {
                        // New location
                        int transitionType = poiPredicate.getConfidence() > 0.65 ? 0 : 1;
                        poiParentPredicate.updatePoiTransitionToMap(locationTag, transitionType);
                        poiParentPredicate.notifyChange();
                    }
                    break;
                    case LOCATION_REMOVED: {
                        //remove it from the map
                        poiParentPredicate.removePoiFromMap(locationTag);
                        CEUtils.logD(TAG, "Removing " + locationTag + " since its been removed manually");
                        // a removed location is always reported
                        shouldNotify = true;
                    }
                    break;
                }
                // Other location states notify only on a change, so a repeat of the same non-INIT
                // state leaves the parent silent.
                if (locationState != LocationPredicate.LocationState.INIT && shouldNotify) {
                    CEUtils.logD(TAG, "Predicate " + poiPredicate.getId() + " changed to state " + locationState +
                            ". Invoking dependency to indicate location state change");
                    poiParentPredicate.notifyChange();
                }
            }
            break;
            // Only REGISTERED and LEARNING child states are handled; any other state leaves the
            // parent unchanged.
            case LEARNING: {
                //remove it from map
                poiParentPredicate.removePoiFromMap(locationTag);
                CEUtils.logD(TAG, "Removing " + locationTag + " since its in learning state");
            }
            break;
        }
    }
}
