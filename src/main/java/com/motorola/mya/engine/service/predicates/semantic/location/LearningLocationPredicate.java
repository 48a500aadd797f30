/*
 * Location predicate that ties location learning to its registration lifecycle through
 * LearnLocation's default methods.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

abstract class LearningLocationPredicate extends LocationPredicate implements LearnLocation {
    /**
     * Kept because onRegistrationFailure receives no context but still has to disable learning.
     */
    private final Context mContext;

    @Override
    public void onRegistrationFailure(Exception exception) {
        Log.e(this.TAG, "Predicate " + this.id + " registration failure " + exception.getMessage());
        super.onRegistrationFailure(exception);
        disableLocationLearning(this.mContext, this.id);
    }

    public LearningLocationPredicate(Context ctx, String id, PredicateMgrCallback callback) {
        super(id, callback);
        this.mContext = ctx;
    }

    @Override
    public void register(Context context) {
        CEUtils.logD(this.TAG, "Invoked register predicate for " + this.id);
        // Learning is enabled before the base registration, so it is already running when
        // registration proceeds.
        enableLocationLearning(context, this.id);
        super.register(context);
    }

    @Override
    public void unregister(Context context) {
        CEUtils.logD(this.TAG, "Invoked unregister predicate for " + this.id);
        // Base unregistration runs first, then learning is released for this id.
        super.unregister(context);
        disableLocationLearning(context, this.id);
    }
}
