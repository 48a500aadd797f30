package com.motorola.mya.engine.service.predicates.semantic.location.poistate;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PoiPredicate;

/**
 * This state handles the registration of POI location predicate.
 * On successful registration, it will change state to register.
 * On failure to register the predicate, it will change state to register failed.
 *
 */
public class PoiPredicateInitState implements PoiPredicateState {
    private static String TAG = "com.motorola.mya.aiservices-CE-PoiPredicateInitState";

    /**
     * Handles an update while the parent is still initialising. A registered location records its
     * transition type and moves the parent to REGISTERED. A failure moves it to
     * REGISTERATION_FAILED, and a location in learning is dropped from the map.
     */
    @Override
    public void handlePredicateUpdate(PoiPredicate poiParentPredicate, LocationPredicate poiPredicate) {
        String locationTag = poiPredicate.getId();

        Predicate.PredicateState locationPredicateState = poiPredicate.getPredicateState();
        switch (locationPredicateState) {
            case REGISTERED: {
                // Confidence strictly above 0.65 gives transition type 0, while 0.65 itself or
                // lower gives 1.
                int transitionType = poiPredicate.getConfidence() > 0.65 ? 0 : 1;
                poiParentPredicate.updatePoiTransitionToMap(locationTag, transitionType);
                poiParentPredicate.setPoiState(Predicate.PredicateState.REGISTERED, poiPredicate);
            }
            break;
            case REGISTERATION_FAILED: {
                poiParentPredicate.setPoiState(Predicate.PredicateState.REGISTERATION_FAILED, poiPredicate);
            }
                break;
            case LEARNING: {
                //remove it from the map
                poiParentPredicate.removePoiFromMap(locationTag);
                CEUtils.logD(TAG, "Removing " + locationTag + " since its in learning state");
                poiParentPredicate.setPoiState(Predicate.PredicateState.REGISTERED, poiPredicate);
            }
            default:
                break;
        }
    }
}
