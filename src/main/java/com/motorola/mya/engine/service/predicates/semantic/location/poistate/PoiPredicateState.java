package com.motorola.mya.engine.service.predicates.semantic.location.poistate;

import com.motorola.mya.engine.service.predicates.semantic.location.LocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PoiPredicate;

/**
 * This is interface for the states associated with POI location predicate.
 * It will act as a state manager for POI predicate and will alter between them
 * depending on the state of associated location predicate.
 */
public interface PoiPredicateState {

    /**
     * Called whenever the watched location predicate changes. Implementations move the parent
     * between states through PoiPredicate.setPoiState.
     */
    public void handlePredicateUpdate(PoiPredicate poiPredicate, LocationPredicate locationPredicate);
}
