/*
 * Learning location predicate that learns by motion, so LearnLocation subscribes and unsubscribes
 * motion learning for its id instead of using periodic learning.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.semantic.api.LocationCollectionType;

public class MotionBasedLocationPredicate extends LearningLocationPredicate implements LearnLocation {
    public MotionBasedLocationPredicate(Context ctx, String id, PredicateMgrCallback callback) {
        super(ctx, id, callback);
    }

    @Override
    public LocationCollectionType getLearningType() {
        return LocationCollectionType.MOTION_BASED;
    }
}
