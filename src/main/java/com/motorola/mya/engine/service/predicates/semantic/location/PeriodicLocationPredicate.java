/*
 * Learning location predicate that learns periodically, so LearnLocation starts periodic learning
 * on registration and stops it on release only when the manager permits.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.semantic.api.LocationCollectionType;

public class PeriodicLocationPredicate extends LearningLocationPredicate implements LearnLocation {
    public PeriodicLocationPredicate(Context ctx, String id, PredicateMgrCallback callback) {
        super(ctx, id, callback);
    }

    @Override
    public LocationCollectionType getLearningType() {
        return LocationCollectionType.PERIODIC;
    }
}
